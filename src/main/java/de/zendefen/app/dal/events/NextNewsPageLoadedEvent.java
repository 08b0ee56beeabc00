/*
 * An immutable bus event that passes one page of news to its subscribers as a single NewsItemsList
 * reference.
 */
package de.zendefen.app.dal.events;

import de.zendefen.app.model.news.NewsItemsList;

/**
 * Bus event carrying one page of news.
 */
public class NextNewsPageLoadedEvent {

    private final NewsItemsList newsItemsList;

    public NextNewsPageLoadedEvent(NewsItemsList newsItemsList) {
        this.newsItemsList = newsItemsList;
    }

    public NewsItemsList getNewsItemsList() {
        return newsItemsList;
    }
}
