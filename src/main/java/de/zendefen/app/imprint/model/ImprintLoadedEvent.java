/*
 * Carries the loaded imprint to subscribers. The same object passed in is returned.
 */
package de.zendefen.app.imprint.model;

import de.zendefen.app.model.imprint.Imprint;

/**
 * Bus event carrying the imprint.
 */
public class ImprintLoadedEvent {

    private final Imprint imprint;

    public ImprintLoadedEvent(Imprint imprint) {
        this.imprint = imprint;
    }

    public Imprint getImprint() {
        return imprint;
    }
}
