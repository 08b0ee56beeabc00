/*
 * Carries the categories from whoever loads them to any subscriber. The constructor keeps the
 * caller's list itself, not a copy, so getCategories hands out that same list object.
 */
package de.zendefen.app.events.bus;

import de.zendefen.app.model.events.EventCategory;

import java.util.List;

/**
 * Bus event carrying the event categories.
 */
public class EventCategoriesLoadedEvent {

    private final List<EventCategory> categories;

    public EventCategoriesLoadedEvent(List<EventCategory> categories) {
        this.categories = categories;
    }

    public List<EventCategory> getCategories() {
        return categories;
    }
}
