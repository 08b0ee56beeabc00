package de.zendefen.app.news.events;

import de.zendefen.app.model.news.NewsListItem;
import de.zendefen.app.model.news.fb.FBFeedEntry;

/**
 * Wraps a list item, or a social feed entry, for which hasFbEntry is true.
 */
public class NewsListItemHolder {

    private NewsListItem item;
    private FBFeedEntry fbEntry;

    public NewsListItemHolder(NewsListItem item) {
        this.item = item;
    }

    public NewsListItemHolder(FBFeedEntry fbEntry) {
        this.fbEntry = fbEntry;
    }

    public FBFeedEntry getFbEntry() {
        return fbEntry;
    }

    public NewsListItem getItem() {
        return item;
    }

    public boolean hasFbEntry() {
        return fbEntry != null;
    }
}
