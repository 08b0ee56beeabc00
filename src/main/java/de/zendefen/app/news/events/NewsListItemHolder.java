package de.zendefen.app.news.events;

import de.zendefen.app.model.news.NewsListItem;
import de.zendefen.app.model.news.fb.FBFeedEntry;

/**
 * Wraps a list item; fbEntry is never set in the shown code, so hasFbEntry stays false.
 */
public class NewsListItemHolder {

    private NewsListItem item;
    private FBFeedEntry fbEntry;

    public NewsListItemHolder(NewsListItem item) {
        this.item = item;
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
