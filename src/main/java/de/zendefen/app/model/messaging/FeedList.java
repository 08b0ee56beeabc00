/*
 * Wraps a list of feed items and looks one up by its feed uid.
 */
package de.zendefen.app.model.messaging;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FeedList {
    private final List<FeedItem> items;

    public FeedList(List<FeedItem> list) {
        this.items = list;
    }

    /**
     * Scans the items in sequence and returns the first whose feed uid equals id under null-safe
     * equality. It returns null when none match.
     */
    public final FeedItem findById(String id) {
        for (FeedItem feedItem : this.items) {
            if (Intrinsics.areEqual(id, feedItem.getFeedUid())) {
                return feedItem;
            }
        }
        return null;
    }

    public final List<FeedItem> getItems() {
        return this.items;
    }
}
