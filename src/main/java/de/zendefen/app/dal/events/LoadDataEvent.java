package de.zendefen.app.dal.events;

/**
 * Base of the bus events that ask for the data of one uid.
 */
public class LoadDataEvent {

    private final String uid;

    public LoadDataEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
