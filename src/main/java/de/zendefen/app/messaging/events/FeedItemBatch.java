/*
 * Event object built from a list of feed items.
 */
package de.zendefen.app.messaging.events;

import de.zendefen.app.model.messaging.FeedItem;

import java.util.List;

public class FeedItemBatch {
    public FeedItemBatch(List<FeedItem> items) {
    }
}
