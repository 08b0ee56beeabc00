/*
 * Pairs loaded POIs with their category id, so subscribers can tell which request a list answers.
 */
package de.zendefen.app.poi.events;

import de.zendefen.app.model.poi.LPPointOfInterest;

import java.util.List;

/**
 * Bus event carrying the POIs of a category (null: all).
 */
public class PoisLoadedEvent {

    private final List<LPPointOfInterest> items;
    /**
     * Null when the list holds the POIs of every category.
     */
    private final String categoryId;

    public PoisLoadedEvent(List<LPPointOfInterest> items, String categoryId) {
        this.items = items;
        this.categoryId = categoryId;
    }

    public List<LPPointOfInterest> getItems() {
        return items;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
