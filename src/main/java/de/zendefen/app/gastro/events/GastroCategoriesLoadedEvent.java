/*
 * Carries the gastro categories to subscribers. The list passed in is stored and returned as the
 * same object, not a copy.
 */
package de.zendefen.app.gastro.events;

import de.zendefen.app.model.gastro.GastroCategory;

import java.util.List;

/**
 * Bus event carrying the gastro categories.
 */
public class GastroCategoriesLoadedEvent {

    private final List<GastroCategory> categories;

    public GastroCategoriesLoadedEvent(List<GastroCategory> categories) {
        this.categories = categories;
    }

    public List<GastroCategory> getCategories() {
        return categories;
    }
}
