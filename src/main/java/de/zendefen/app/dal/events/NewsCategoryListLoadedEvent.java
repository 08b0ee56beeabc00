/*
 * An immutable bus event that passes one NewsCategoryList reference from the poster to its
 * subscribers. The getter returns that same reference.
 */
package de.zendefen.app.dal.events;

import de.zendefen.app.model.news.NewsCategoryList;

/**
 * Bus event carrying the news categories.
 */
public class NewsCategoryListLoadedEvent {

    private final NewsCategoryList list;

    public NewsCategoryListLoadedEvent(NewsCategoryList list) {
        this.list = list;
    }

    public NewsCategoryList getList() {
        return list;
    }
}
