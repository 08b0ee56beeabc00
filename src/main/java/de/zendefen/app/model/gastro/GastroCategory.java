/*
 * Holds one gastro category read by Gson from the category JSON keys and carries it between
 * Android components as a Parcel. It also answers text filters against its title. The Parcel
 * constructor reads uid, text and order in exactly the sequence writeToParcel writes them, so any
 * change to one side must be mirrored on the other.
 */
package de.zendefen.app.model.gastro;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.dal.BaseDataObjectWithTitle;
import de.zendefen.app.model.BaseDataObject;
import de.zendefen.app.model.contracts.Matchable;
import de.zendefen.app.util.StringUtils;

public class GastroCategory implements BaseDataObject, BaseDataObjectWithTitle, Parcelable, Matchable {

    @SerializedName("gastro_category_uid")
    private String uid;
    @SerializedName("category_name")
    private String text;

    @SerializedName("category_order")
    private int order;

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getTitle() {
        return text;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Must read the fields in the same sequence as writeToParcel, or the values land in the wrong
     * fields.
     */
    protected GastroCategory(Parcel in) {
        uid = in.readString();
        text = in.readString();
        order = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(text);
        dest.writeInt(order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<GastroCategory> CREATOR = new Creator<GastroCategory>() {
        @Override
        public GastroCategory createFromParcel(Parcel in) {
            return new GastroCategory(in);
        }

        @Override
        public GastroCategory[] newArray(int size) {
            return new GastroCategory[size];
        }
    };

    @Override
    public boolean matches(final String filterCriteria) {
        // Delegates to StringUtils.contains with the category title first and the filter text
        // second.
        return StringUtils.contains(getTitle(), filterCriteria);
    }
}
