/*
 * An immutable bus event. The two-argument constructor fills the widget id with
 * AppWidgetManager.INVALID_APPWIDGET_ID, which marks a load that no widget requested.
 */
package de.zendefen.app.dal.events;

import android.appwidget.AppWidgetManager;

import de.zendefen.app.model.news.NewsItemsList;

/**
 * Bus event carrying the news of a category; the widget id tells which widget asked.
 */
public class NewsItemsLoadedEvent {

    private final NewsItemsList items;
    private final String category;
    private final int appWidgetId;

    /**
     * This constructor is for loads not tied to a widget. Subscribers can test the id against
     * INVALID_APPWIDGET_ID to tell these apart from widget requests.
     */
    public NewsItemsLoadedEvent(NewsItemsList items, String category) {
        this(items, category, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    public NewsItemsLoadedEvent(NewsItemsList items, String category, int appWidgetId) {
        this.items = items;
        this.category = category;
        this.appWidgetId = appWidgetId;
    }

    public NewsItemsList getItems() {
        return items;
    }

    public String getCategory() {
        return category;
    }

    public int getAppWidgetId() {
        return appWidgetId;
    }
}
