package de.zendefen.app.profiles.events;

/**
 * Bus event asking for the profiles of a category.
 */
public class LoadProfileListRequest {

    private final String uid;

    public LoadProfileListRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
