package de.zendefen.app.model.profiles;

import android.os.Parcelable;

import java.util.List;

/**
 * What a profile list screen shows in its header and list: a title, an image and the profiles.
 */
public interface ProfileListInformation extends Parcelable {
    String getTitle();

    String getImageUrl();

    List<ProfileBaseItem> getProfiles();
}
