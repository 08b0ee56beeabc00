package de.zendefen.app.jobs.events;

import de.zendefen.app.model.jobs.JobCategory;

import java.util.List;

/**
 * Bus event carrying the job categories.
 */
public class CategoriesLoadedEvent {

    private final List<JobCategory> items;

    public CategoriesLoadedEvent(List<JobCategory> items) {
        this.items = items;
    }

    public List<JobCategory> getItems() {
        return items;
    }
}
