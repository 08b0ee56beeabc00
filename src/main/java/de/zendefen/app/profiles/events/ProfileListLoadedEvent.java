package de.zendefen.app.profiles.events;

import de.zendefen.app.model.profiles.ProfileBaseItem;

import java.util.List;

/**
 * Bus event carrying the profiles of a category.
 */
public class ProfileListLoadedEvent {

    private final List<ProfileBaseItem> items;

    public ProfileListLoadedEvent(List<ProfileBaseItem> items) {
        this.items = items;
    }

    public List<ProfileBaseItem> getItems() {
        return items;
    }
}
