package de.zendefen.app.events.bus;

/**
 * A bus event that asks for all the available event categories.
 */
public class EventCategoriesRequestEvent {
}
