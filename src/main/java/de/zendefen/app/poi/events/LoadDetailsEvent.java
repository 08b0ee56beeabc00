package de.zendefen.app.poi.events;

/**
 * Bus event asking for the details of a POI.
 */
public class LoadDetailsEvent {

    private final String uid;

    public LoadDetailsEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
