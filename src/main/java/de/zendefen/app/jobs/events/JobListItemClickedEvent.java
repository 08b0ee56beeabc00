package de.zendefen.app.jobs.events;

import de.zendefen.app.model.jobs.JobListItem;

/**
 * Bus event posted when a row of the job list is tapped.
 */
public class JobListItemClickedEvent {
    private final JobListItem item;

    public JobListItemClickedEvent(JobListItem item) {
        this.item = item;
    }

    public JobListItem getItem() {
        return item;
    }
}
