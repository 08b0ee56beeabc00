/*
 * Extends the category model with an identity, a parent uid, a nesting level, an ordering value,
 * nested subcategories and the profiles listed under the category. Parcelling first writes the
 * inherited name and image through super. It then writes the fields below in a fixed order that
 * the Parcel constructor mirrors step for step. Subcategories are ProfileCategory instances
 * themselves, so a whole tree is written recursively through writeList.
 */
package de.zendefen.app.model.profiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProfileCategory extends BaseCategory implements Parcelable, ProfileListInformation {
    @SerializedName("profile_category_uid")
    private String uid;
    @SerializedName("parent_uid")
    private String parentUid;
    private int level;
    private String infotext;
    @SerializedName("category_order")
    private int categoryOrder;

    private ArrayList<ProfileCategory> subcategories;

    /**
     * The initializer only applies when a constructor runs. The Parcel constructor replaces it
     * with the list it reads back.
     */
    private List<ProfileBaseItem> profiles = new ArrayList<>();

    public String getUid() {
        return uid;
    }

    public boolean hasSubCategories() {
        // Returns false both when the list was never set and when it is empty.
        return subcategories != null && !subcategories.isEmpty();
    }

    public int getLevel() {
        return level;
    }

    public String getParentUid() {
        return parentUid;
    }

    public int getCategoryOrder() {
        return categoryOrder;
    }

    public ArrayList<ProfileCategory> getSubcategories() {
        // Returns the stored list itself, possibly null, so callers share and can change the same
        // instance.
        return subcategories;
    }

    @Override
    public List<ProfileBaseItem> getProfiles() {
        return profiles;
    }

    public String getInfotext() {
        return infotext;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Inherited fields go first, matching super(in) at the start of the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.uid);
        dest.writeString(this.parentUid);
        dest.writeInt(this.level);
        dest.writeString(this.infotext);
        dest.writeInt(this.categoryOrder);
        // Both lists are written with writeList and read back with readArrayList; the two sides
        // must stay paired in count and order.
        dest.writeList(this.subcategories);
        dest.writeList(this.profiles);
    }

    protected ProfileCategory(Parcel in) {
        super(in);
        this.uid = in.readString();
        this.parentUid = in.readString();
        this.level = in.readInt();
        this.infotext = in.readString();
        this.categoryOrder = in.readInt();
        // readArrayList returns a raw ArrayList. This loader must resolve ProfileCategory and the
        // profile item classes held in either list.
        this.subcategories = in.readArrayList(ProfileCategory.class.getClassLoader());
        this.profiles = in.readArrayList(ProfileCategory.class.getClassLoader());
    }

    public static final Creator<ProfileCategory> CREATOR = new Creator<ProfileCategory>() {
        public ProfileCategory createFromParcel(Parcel source) {
            return new ProfileCategory(source);
        }

        public ProfileCategory[] newArray(int size) {
            return new ProfileCategory[size];
        }
    };
}
