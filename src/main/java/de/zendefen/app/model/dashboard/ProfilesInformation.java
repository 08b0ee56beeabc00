package de.zendefen.app.model.dashboard;

import com.google.gson.annotations.SerializedName;

/**
 * A profile in the dashboard's profile section, {member_uid, name, image}: shown like a banner
 * entry, but with the profile's own uid, which a tap opens.
 */
public class ProfilesInformation extends SimpleDashboardUrlInformation {

    @SerializedName("member_uid")
    private String uid;

    private String name;

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getUid() {
        return uid;
    }
}
