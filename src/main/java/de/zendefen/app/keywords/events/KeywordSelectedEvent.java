package de.zendefen.app.keywords.events;

import de.zendefen.app.model.keywords.KeywordsItem;

/**
 * Bus event for a tapped keyword hit.
 */
public class KeywordSelectedEvent {

    private final KeywordsItem item;

    public KeywordSelectedEvent(KeywordsItem item) {
        this.item = item;
    }

    public KeywordsItem getItem() {
        return item;
    }
}
