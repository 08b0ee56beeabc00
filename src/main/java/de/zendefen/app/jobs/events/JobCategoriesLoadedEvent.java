/*
 * Carries the job categories to subscribers. The list passed in is kept and returned as the same
 * object.
 */
package de.zendefen.app.jobs.events;

import de.zendefen.app.model.jobs.JobCategory;

import java.util.List;

/**
 * Bus event carrying the job categories.
 */
public class JobCategoriesLoadedEvent {

    private final List<JobCategory> items;

    public JobCategoriesLoadedEvent(List<JobCategory> items) {
        this.items = items;
    }

    public List<JobCategory> getItems() {
        return items;
    }
}
