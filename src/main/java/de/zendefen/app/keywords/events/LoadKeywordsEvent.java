package de.zendefen.app.keywords.events;

/**
 * Bus event asking for the keyword list of the search.
 */
public class LoadKeywordsEvent {
}
