package de.zendefen.app.gastro;

/**
 * Bus event asking for the details of a gastro place.
 */
public class GastroDetailsRequestEvent {

    private final String uid;

    public GastroDetailsRequestEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
