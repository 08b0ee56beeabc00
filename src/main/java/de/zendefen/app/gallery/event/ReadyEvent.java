package de.zendefen.app.gallery.event;

import android.graphics.drawable.Drawable;

/**
 * Posted on the bus once a gallery item has finished loading.
 */
public class ReadyEvent {

    /**
     * Both constructors set only this flag; the drawable argument is not stored.
     */
    private final boolean ready;

    public ReadyEvent(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public ReadyEvent(boolean ready, Drawable drawable) {
        this.ready = ready;
    }
}
