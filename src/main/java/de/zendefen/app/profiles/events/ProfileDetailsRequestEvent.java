package de.zendefen.app.profiles.events;

/**
 * Bus event asking for the details of a profile.
 */
public class ProfileDetailsRequestEvent {

    private final String uid;

    public ProfileDetailsRequestEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
