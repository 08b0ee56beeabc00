package de.zendefen.app.gallery.event;

/**
 * Posted on the bus when the video player enters full screen.
 */
public final class PlaybackStartEvent {
    public static final PlaybackStartEvent INSTANCE = new PlaybackStartEvent();

    private PlaybackStartEvent() {
    }
}
