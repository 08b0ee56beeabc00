package de.zendefen.app.events.bus;

import de.zendefen.app.model.events.EventBaseItem;

/**
 * Bus event posted when a row of the event list is tapped.
 */
public class EventClickedEvent {
    private final EventBaseItem item;

    public EventClickedEvent(EventBaseItem item) {
        this.item = item;
    }

    public EventBaseItem getItem() {
        return item;
    }
}
