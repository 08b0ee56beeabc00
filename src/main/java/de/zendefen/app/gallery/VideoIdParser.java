package de.zendefen.app.gallery;

public final class VideoIdParser {
    private VideoIdParser () {}

    // Cuts the video id out of the URL, between the last "/" and "?" (or the end)
    public final String extractVideoId(String videoUrl) {
        int end = kotlin.text.StringsKt.lastIndexOf(videoUrl, "?", kotlin.text.StringsKt.getLastIndex(videoUrl), false);
        String videoId = videoUrl.substring(kotlin.text.StringsKt.lastIndexOf(videoUrl, "/", kotlin.text.StringsKt.getLastIndex(videoUrl), false) + 1, end < 0 ? videoUrl.length() : end);

        return videoId;
    }

    public static final VideoIdParser INSTANCE;

    static {
        VideoIdParser parser = new VideoIdParser();
        INSTANCE = parser;
    }
}
