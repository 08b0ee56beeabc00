package de.zendefen.app.gastro.events;

import de.zendefen.app.model.events.GastroListItem;

/**
 * Bus event posted when a row of the gastro list is tapped.
 */
public class GastroItemSelectedEvent {
    private final GastroListItem item;

    public GastroItemSelectedEvent(GastroListItem item) {
        this.item = item;
    }

    public GastroListItem getItem() {
        return item;
    }
}
