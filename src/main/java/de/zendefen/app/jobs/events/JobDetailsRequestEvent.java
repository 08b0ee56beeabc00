package de.zendefen.app.jobs.events;

import de.zendefen.app.dal.events.LoadDataEvent;

/**
 * Bus event asking for the details of the job with this uid.
 */
public class JobDetailsRequestEvent extends LoadDataEvent {

    public JobDetailsRequestEvent(String uid) {
        super(uid);
    }
}
