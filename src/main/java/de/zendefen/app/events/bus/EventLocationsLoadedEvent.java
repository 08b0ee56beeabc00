/*
 * Bus event type that is built from a list of event locations.
 */
package de.zendefen.app.events.bus;

import de.zendefen.app.model.events.EventLocation;

import java.util.List;

public class EventLocationsLoadedEvent {

    public EventLocationsLoadedEvent(final List<EventLocation> locations) {

    }
}
