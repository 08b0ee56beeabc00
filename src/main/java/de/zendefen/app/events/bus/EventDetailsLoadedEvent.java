/*
 * Immutable bus message that carries one loaded EventDetails object to its subscribers.
 */
package de.zendefen.app.events.bus;

import de.zendefen.app.model.events.EventDetails;

public class EventDetailsLoadedEvent {

    private final EventDetails details;

    public EventDetailsLoadedEvent(EventDetails details) {
        this.details = details;
    }

    public EventDetails getDetails() {
        return details;
    }
}
