package de.zendefen.app.gastro;

/**
 * Bus event asking for the details of a gastro place.
 */
public class LoadGastroDetailsEvent {

    private final String uid;

    public LoadGastroDetailsEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
