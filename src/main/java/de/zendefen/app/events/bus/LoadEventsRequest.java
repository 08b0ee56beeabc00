package de.zendefen.app.events.bus;

import de.zendefen.app.model.events.EventCategory;
import de.zendefen.app.model.events.EventLocation;

/**
 * Bus event asking for the events of a category and location (null: any) in the range from..to.
 */
public class LoadEventsRequest {

    private final EventCategory category;
    private final EventLocation location;
    private final int from;
    private final int to;

    public LoadEventsRequest(EventCategory category, EventLocation location, int from, int to) {
        this.category = category;
        this.location = location;
        this.from = from;
        this.to = to;
    }

    public EventCategory getCategory() {
        return category;
    }

    public EventLocation getLocation() {
        return location;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }
}
