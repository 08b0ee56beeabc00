package de.zendefen.app.dal.events;

/**
 * Bus event asking for the news of a category (null: the most recent news), for a widget.
 */
public class LoadNewsListItemsEvent {

    private final String category;
    private final int appWidgetId;

    public LoadNewsListItemsEvent(String category, int appWidgetId) {
        this.category = category;
        this.appWidgetId = appWidgetId;
    }

    public String getCategory() {
        return category;
    }

    public int getAppWidgetId() {
        return appWidgetId;
    }
}
