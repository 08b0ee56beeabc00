package de.zendefen.app.events.bus;

/**
 * Bus event asking for the event locations.
 */
public class LoadEventLocationCategoriesRequest {
}
