package de.zendefen.app.gallery;

public final class VideoIdParser {
    private VideoIdParser () {}

    // Cuts the video id out of the URL, between "/" and "?"
    public final String extractVideoId(String videoUrl) {

        String videoId = videoUrl.substring(kotlin.text.StringsKt.lastIndexOf(videoUrl, "/", kotlin.text.StringsKt.getLastIndex(videoUrl), false) + 1, kotlin.text.StringsKt.lastIndexOf(videoUrl, "?", kotlin.text.StringsKt.getLastIndex(videoUrl), false));

        return videoId;
    }

    public static final VideoIdParser INSTANCE;

    static {
        VideoIdParser parser = new VideoIdParser();
        INSTANCE = parser;
    }
}
