package de.zendefen.app.dal.events;

import de.zendefen.app.model.news.NewsItemsList;

/**
 * Bus event carrying the news of a category; the widget id tells which widget asked.
 */
public class NewsItemsLoadedEvent {

    private final NewsItemsList items;

    public NewsItemsLoadedEvent(NewsItemsList items, String category) {
        this.items = items;
    }

    public NewsItemsLoadedEvent(NewsItemsList items, String category, int appWidgetId) {
        this(items, category);
    }

    public NewsItemsList getItems() {
        return items;
    }
}
