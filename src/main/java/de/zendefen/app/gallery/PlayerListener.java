package de.zendefen.app.gallery;

import d.c.a.i.a.g.c_2;

import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.gallery.event.PlaybackStartEvent;
import de.zendefen.app.gallery.event.PlaybackStopEvent;

/**
 * Maps the player's two state callbacks to PlaybackStopEvent and PlaybackStartEvent on the bus.
 */
public final class PlayerListener implements c_2 {
    PlayerListener () {}

    @Override
    public void i() {
        BusProvider.getBus().i(PlaybackStopEvent.INSTANCE);
    }

    @Override
    public void c() {
        BusProvider.getBus().i(PlaybackStartEvent.INSTANCE);
    }
}
