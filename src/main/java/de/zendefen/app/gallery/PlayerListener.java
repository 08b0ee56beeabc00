/*
 * Turns the YouTube player's full-screen changes into bus events: entering full screen posts the
 * shared PlaybackStartEvent, and leaving posts PlaybackStopEvent. The package-private constructor
 * limits creation to this package.
 */
package de.zendefen.app.gallery;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;

import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.gallery.event.PlaybackStartEvent;
import de.zendefen.app.gallery.event.PlaybackStopEvent;

public final class PlayerListener implements YouTubePlayerFullScreenListener {
    PlayerListener () {}

    @Override
    public void onYouTubePlayerExitFullScreen() {
        BusProvider.getBus().post(PlaybackStopEvent.INSTANCE);
    }

    @Override
    public void onYouTubePlayerEnterFullScreen() {
        BusProvider.getBus().post(PlaybackStartEvent.INSTANCE);
    }
}
