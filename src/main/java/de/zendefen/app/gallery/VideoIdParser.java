package de.zendefen.app.gallery;

public final class VideoIdParser {
    private VideoIdParser () {}

    // Cuts the video id out of the URL, between "/" and "?"
    public final String extractVideoId(String videoUrl) {

        String videoId = videoUrl.substring(f.n0.k.d0(videoUrl, "/", 0, false, 6, null) + 1, f.n0.k.d0(videoUrl, "?", 0, false, 6, null));

        return videoId;
    }

    public static final VideoIdParser INSTANCE;

    static {
        VideoIdParser parser = new VideoIdParser();
        INSTANCE = parser;
    }
}
