package de.zendefen.app.gallery.event;

/**
 * Posted on the bus when the video player leaves full screen.
 */
public final class PlaybackStopEvent {
    public static final PlaybackStopEvent INSTANCE = new PlaybackStopEvent();

    private PlaybackStopEvent() {
    }
}
