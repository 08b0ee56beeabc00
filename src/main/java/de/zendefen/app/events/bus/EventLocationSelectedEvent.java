package de.zendefen.app.events.bus;

import de.zendefen.app.model.events.EventLocation;

/**
 * Bus event posted when a location is chosen in the event list's bottom sheet.
 */
public class EventLocationSelectedEvent {
    private final EventLocation location;

    public EventLocationSelectedEvent(EventLocation location) {
        this.location = location;
    }

    public EventLocation getLocation() {
        return location;
    }
}
