package de.zendefen.app.profiles.events;

/**
 * Bus event asking for the profiles grouped by the categories of a level; getUid is that level.
 */
public class LoadGroupedProfilesRequest {

    private final int uid;

    public LoadGroupedProfilesRequest(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }
}
