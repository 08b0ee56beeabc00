package de.zendefen.app.jobs.events;

import de.zendefen.app.model.jobs.JobListItem;

import java.util.List;

/**
 * Bus event carrying the jobs of a category (null: the recent jobs).
 */
public class JobListLoadedEvent {

    private final List<JobListItem> items;
    private final String categoryUid;

    public JobListLoadedEvent(List<JobListItem> items, String categoryUid) {
        this.items = items;
        this.categoryUid = categoryUid;
    }

    public List<JobListItem> getItems() {
        return items;
    }

    public String getCategoryUid() {
        return categoryUid;
    }
}
