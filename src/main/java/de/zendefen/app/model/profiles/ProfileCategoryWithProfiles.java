/*
 * Extends a category with its profile list and appends that list to BaseCategory's Parcel data, so
 * a whole category with its profiles can move between screens as one Parcelable.
 */
package de.zendefen.app.model.profiles;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of /api/profile/category/groupedlevel together with its profiles.
 */
public class ProfileCategoryWithProfiles extends BaseCategory implements ProfileListInformation, Parcelable {

    /**
     * Starts as an empty list; the Parcel constructor replaces it with the list it reads.
     */
    private List<ProfileBaseItem> profiles = new ArrayList<>();

    @Override
    public List<ProfileBaseItem> getProfiles() {
        return profiles;
    }

    /**
     * The base fields go first, then the profiles; the constructor reads them in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(profiles);
    }

    protected ProfileCategoryWithProfiles(Parcel in) {
        super(in);
        // createTypedArrayList uses ProfileBaseItem.CREATOR, so each profile comes back as a
        // ProfileBaseItem even if it was written as a subclass.
        profiles = in.createTypedArrayList(ProfileBaseItem.CREATOR);
    }

    public static final Creator<ProfileCategoryWithProfiles> CREATOR = new Creator<ProfileCategoryWithProfiles>() {
        @Override
        public ProfileCategoryWithProfiles createFromParcel(Parcel source) {
            return new ProfileCategoryWithProfiles(source);
        }

        @Override
        public ProfileCategoryWithProfiles[] newArray(int size) {
            return new ProfileCategoryWithProfiles[size];
        }
    };
}
