/*
 * Models a category with a name and an optional image, read from JSON by Gson and passed between
 * Android components as a Parcelable. The parcel holds the name first and the image second. The
 * protected Parcel constructor reads them back in that order, so a subclass can call it first and
 * then continue with its own fields.
 */
package de.zendefen.app.model.profiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.model.contracts.ItemWithImageAndTitle;
import de.zendefen.app.model.contracts.Matchable;
import de.zendefen.app.model.media.MediaItem;

public class BaseCategory implements Parcelable, ItemWithImageAndTitle, Matchable {
    @SerializedName("category_name")
    private String categoryName;

    private MediaItem image;

    public BaseCategory() {
    }

    @Override
    public String getImageUrl() {
        // Returns null when no image was supplied, rather than failing.
        return image != null ? image.getSrc() : null;
    }

    @Override
    public String getTitle() {
        return categoryName;
    }

    @Override
    public boolean matches(String str) {
        // Tests for a case-insensitive substring, lowercasing both sides with the default locale.
        // categoryName and str must be non-null.
        return categoryName.toLowerCase().contains(str.toLowerCase());
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeParcelable(image, flags);
    }

    protected BaseCategory(Parcel in) {
        this.categoryName = in.readString();
        // Resolves MediaItem through the loader of the runtime class, which may be a subclass.
        this.image = in.readParcelable(getClass().getClassLoader());
    }

    public static final Creator<BaseCategory> CREATOR = new Creator<BaseCategory>() {
        public BaseCategory createFromParcel(Parcel source) {
            return new BaseCategory(source);
        }

        public BaseCategory[] newArray(int size) {
            return new BaseCategory[size];
        }
    };
}
