package de.zendefen.app.dal.events;

import de.zendefen.app.model.news.NewsCategory;

/**
 * Bus event asking for the news from index from to index to; a null category means all news.
 */
public class LoadNextNewsPageItemsEvent {

    private final NewsCategory category;
    private final int from;
    private final int to;

    public LoadNextNewsPageItemsEvent(NewsCategory category, int from, int to) {
        this.category = category;
        this.from = from;
        this.to = to;
    }

    public NewsCategory getCategory() {
        return category;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }
}
