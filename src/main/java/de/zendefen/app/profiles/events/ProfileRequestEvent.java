package de.zendefen.app.profiles.events;

/**
 * Bus event asking for the profiles of a category.
 */
public class ProfileRequestEvent {

    private final String uid;

    public ProfileRequestEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
