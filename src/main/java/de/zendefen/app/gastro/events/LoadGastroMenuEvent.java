package de.zendefen.app.gastro.events;

import de.zendefen.app.dal.events.LoadDataEvent;

/**
 * Bus event asking for the menu of the gastro place with this uid.
 */
public class LoadGastroMenuEvent extends LoadDataEvent {

    public LoadGastroMenuEvent(String uid) {
        super(uid);
    }
}
