/*
 * Load-data event for jobs; the job id goes straight to the superclass.
 */
package de.zendefen.app.jobs.events;

import de.zendefen.app.dal.events.LoadDataEvent;

public class LoadJobsEvent extends LoadDataEvent {

    public LoadJobsEvent(final String jobId) {
        super(jobId);
    }
}
