/*
 * Immutable holder: the list reference is fixed at construction and returned as is, without
 * copying.
 */
package de.zendefen.app.poi.events;

import de.zendefen.app.model.poi.POICategory;

import java.util.List;

/**
 * Bus event carrying the POI categories.
 */
public class CategoriesLoadedEvent {

    private final List<POICategory> items;

    public CategoriesLoadedEvent(List<POICategory> items) {
        this.items = items;
    }

    public List<POICategory> getItems() {
        return items;
    }
}
