package de.zendefen.app.gastro.events;

import de.zendefen.app.model.events.GastroListItem;

/**
 * Bus event posted when the lunch-menu button of a gastro row is tapped.
 */
public class GastroMenuEvent {
    private final GastroListItem item;

    public GastroMenuEvent(GastroListItem item) {
        this.item = item;
    }

    public GastroListItem getItem() {
        return item;
    }
}
