/*
 * Represents a point-of-interest category that is read from JSON and passed on as a Parcelable.
 * Equality and the hash code depend only on poiUid, so two categories with the same uid but a
 * different name or order count as equal in sets and maps. The Parcel constructor reads the uid,
 * name and order in the order writeToParcel writes them.
 */
package de.zendefen.app.model.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.dal.BaseDataObjectWithTitle;

public class POICategory implements BaseDataObjectWithTitle, Parcelable {

    @SerializedName("poi_category_uid")
    private String poiUid;

    @SerializedName("category_name")
    private String name;

    @SerializedName("category_order")
    private int order;

    public POICategory() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so a subclass instance is never equal to a POICategory.
        if (o != null && POICategory.class == o.getClass()) {
            POICategory category = (POICategory) o;
            // Assumes this poiUid is non-null; a category without a uid throws a
            // NullPointerException here and in hashCode.
            return poiUid.equals(category.poiUid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return poiUid.hashCode();
    }

    public int getOrder() {
        return order;
    }

    protected POICategory(Parcel in) {
        // The read order must match writeToParcel: uid, then name, then order.
        poiUid = in.readString();
        name = in.readString();
        order = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(poiUid);
        dest.writeString(name);
        dest.writeInt(order);
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getUid() {
        return poiUid;
    }

    public static final Creator<POICategory> CREATOR = new Creator<POICategory>() {
        @Override
        public POICategory createFromParcel(final Parcel in) {
            return new POICategory(in);
        }

        @Override
        public POICategory[] newArray(final int size) {
            return new POICategory[size];
        }
    };
}
