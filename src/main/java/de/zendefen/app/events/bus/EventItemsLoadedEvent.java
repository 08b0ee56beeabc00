/*
 * Carries the loaded events to subscribers. The list reference passed in is stored and returned as
 * is, so the poster and every receiver share one list object.
 */
package de.zendefen.app.events.bus;

import de.zendefen.app.model.events.EventBaseItem;

import java.util.List;

/**
 * Bus event carrying the loaded events.
 */
public class EventItemsLoadedEvent {

    private final List<EventBaseItem> allItems;

    public EventItemsLoadedEvent(List<EventBaseItem> allItems) {
        this.allItems = allItems;
    }

    public List<EventBaseItem> getAllItems() {
        return allItems;
    }
}
