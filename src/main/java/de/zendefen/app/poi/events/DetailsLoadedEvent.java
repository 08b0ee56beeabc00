package de.zendefen.app.poi.events;

import de.zendefen.app.model.poi.LPPointOfInterestDetails;

/**
 * Bus event carrying the details of a POI.
 */
public class DetailsLoadedEvent {

    private final LPPointOfInterestDetails details;

    public DetailsLoadedEvent(LPPointOfInterestDetails details) {
        this.details = details;
    }

    public LPPointOfInterestDetails getDetails() {
        return details;
    }
}
