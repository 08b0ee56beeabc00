/*
 * Event carrying a loaded list of social feed entries, built on the shared list-loaded event type.
 */
package de.zendefen.app.news.events;

import de.zendefen.app.dal.events.DataItemListLoadedEvent;
import de.zendefen.app.model.news.fb.FBFeedEntry;

import java.util.List;

public class FBFeedLoadedEvent extends DataItemListLoadedEvent<FBFeedEntry> {

    public FBFeedLoadedEvent(List<FBFeedEntry> items) {
        super(items);
    }
}
