package de.zendefen.app.dal.events;

/**
 * Bus event asking for the news categories.
 */
public class LoadNewsCategoryListEvent {
}
