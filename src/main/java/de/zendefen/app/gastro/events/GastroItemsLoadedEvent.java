/*
 * Carries a list of gastro places together with the uid of the category they were loaded for. Both
 * are stored as passed in, and the list is not copied.
 */
package de.zendefen.app.gastro.events;

import de.zendefen.app.model.events.GastroListItem;

import java.util.List;

/**
 * Bus event carrying the gastro places of a category (null: all).
 */
public class GastroItemsLoadedEvent {

    private final List<GastroListItem> items;
    /**
     * Kept next to the items so a receiver can tell which category this list belongs to. Null
     * stands for all places.
     */
    private final String categoryUid;

    public GastroItemsLoadedEvent(List<GastroListItem> items, String categoryUid) {
        this.items = items;
        this.categoryUid = categoryUid;
    }

    public List<GastroListItem> getItems() {
        return items;
    }

    public String getCategoryUid() {
        return categoryUid;
    }
}
