package de.zendefen.app.dal.events;

import java.util.List;

/**
 * Base of the bus events that carry a loaded list of items.
 */
public class DataItemListLoadedEvent<T> {

    private final List<T> items;

    public DataItemListLoadedEvent(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }
}
