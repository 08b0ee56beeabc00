package de.zendefen.app.gastro.events;

import de.zendefen.app.model.events.GastroMenuItem;

import java.util.List;

/**
 * Bus event carrying the menu of a gastro place.
 */
public class GastroMenuLoadedEvent {

    private final List<GastroMenuItem> items;

    public GastroMenuLoadedEvent(List<GastroMenuItem> items) {
        this.items = items;
    }

    public List<GastroMenuItem> getItems() {
        return items;
    }
}
