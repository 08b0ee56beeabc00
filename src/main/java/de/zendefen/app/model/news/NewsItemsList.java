package de.zendefen.app.model.news;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * A page of news entries as the news list endpoints return it.
 */
public class NewsItemsList extends ArrayList<NewsListItem> {

    /**
     * Sorts in place, newest published first; entries without a date go last.
     */
    public void sort() {
        Collections.sort(this, (a, b) -> {
            Date da = a.getPublished();
            Date db = b.getPublished();
            if (da == null || db == null) {
                return da == null ? (db == null ? 0 : 1) : -1;
            }
            return db.compareTo(da);
        });
    }
}
