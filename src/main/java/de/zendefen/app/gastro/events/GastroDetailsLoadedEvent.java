package de.zendefen.app.gastro.events;

import de.zendefen.app.model.gastro.GastroDetails;

/**
 * Bus event carrying the details of a gastro place.
 */
public class GastroDetailsLoadedEvent {

    private final GastroDetails details;

    public GastroDetailsLoadedEvent(GastroDetails details) {
        this.details = details;
    }

    public GastroDetails getDetails() {
        return details;
    }
}
