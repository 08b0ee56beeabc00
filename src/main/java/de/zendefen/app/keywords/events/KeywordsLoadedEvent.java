/*
 * Carries loaded keyword results to KeywordsFragment's subscriber; the list is stored and returned
 * as given.
 */
package de.zendefen.app.keywords.events;

import de.zendefen.app.model.keywords.KeywordsItem;

import java.util.List;

public class KeywordsLoadedEvent {

    private List<KeywordsItem> items;

    public KeywordsLoadedEvent(List<KeywordsItem> items) {
        this.items = items;
    }

    public List<KeywordsItem> getItems() {
        return items;
    }
}
