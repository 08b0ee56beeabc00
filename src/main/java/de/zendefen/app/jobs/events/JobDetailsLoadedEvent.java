package de.zendefen.app.jobs.events;

import de.zendefen.app.model.jobs.JobDetails;

/**
 * Bus event carrying the details of a job.
 */
public class JobDetailsLoadedEvent {

    private final JobDetails details;

    public JobDetailsLoadedEvent(JobDetails details) {
        this.details = details;
    }

    public JobDetails getDetails() {
        return details;
    }
}
