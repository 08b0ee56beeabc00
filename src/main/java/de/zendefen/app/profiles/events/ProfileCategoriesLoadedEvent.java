/*
 * Hands the category tree to subscribers as one list reference, stored at construction and
 * returned unchanged by getCategories.
 */
package de.zendefen.app.profiles.events;

import de.zendefen.app.model.profiles.ProfileCategory;

import java.util.List;

/**
 * Bus event carrying the profile category tree.
 */
public class ProfileCategoriesLoadedEvent {

    private final List<ProfileCategory> categories;

    public ProfileCategoriesLoadedEvent(List<ProfileCategory> categories) {
        this.categories = categories;
    }

    public List<ProfileCategory> getCategories() {
        return categories;
    }
}
