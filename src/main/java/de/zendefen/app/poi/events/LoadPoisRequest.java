package de.zendefen.app.poi.events;

/**
 * Bus event asking for the POIs of a category (null: all).
 */
public class LoadPoisRequest {

    private final String uid;

    public LoadPoisRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
