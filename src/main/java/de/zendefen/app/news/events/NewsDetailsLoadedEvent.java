/*
 * Event delivering loaded news details to subscribers such as the news details screen.
 */
package de.zendefen.app.news.events;

import de.zendefen.app.model.news.NewsDetails;

public class NewsDetailsLoadedEvent {

    private NewsDetails details;

    public NewsDetailsLoadedEvent(NewsDetails details) {
        this.details = details;
    }

    public NewsDetails getDetails() {
        return details;
    }
}
