/*
 * Bus event that names a chosen event category only by its id string.
 */
package de.zendefen.app.events.bus;

public class EventCategorySelectedEvent {
    private final String categoryId;

    public EventCategorySelectedEvent(final String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
