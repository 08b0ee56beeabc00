package de.zendefen.app.jobs.events;

import de.zendefen.app.dal.events.LoadDataEvent;

/**
 * Bus event asking for the details of the job with this uid.
 */
public class LoadJobDetailsRequest extends LoadDataEvent {

    public LoadJobDetailsRequest(String uid) {
        super(uid);
    }
}
