/*
 * Models a point of interest on top of BaseLocation, adding an identifier, web address, phone and
 * email. The Parcel constructor first reads the superclass state and then these four strings,
 * which is the order writeToParcel writes them. The type is fixed to Poi, and matches returns
 * false, so text filtering never selects one of these. A single Companion instance exposes the
 * same CREATOR.
 */
package de.zendefen.app.model.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.model.BaseLocation;
import de.zendefen.app.model.LocationType;

public final class LPPointOfInterest extends BaseLocation implements Parcelable {
    public static final Companion Companion = new Companion();

    public LPPointOfInterest() {}

    protected LPPointOfInterest(Parcel in) {
        // Must run first, because writeToParcel writes the superclass data before the four strings
        // of this class.
        super(in);
        uid = in.readString();
        url = in.readString();
        phone = in.readString();
        email = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data is written before the subclass fields to match the read order in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(uid);
        dest.writeString(url);
        dest.writeString(phone);
        dest.writeString(email);
    }

    @SerializedName("poi_uid")
    private String uid;

    @SerializedName("internet_url")
    private String url;

    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getUrl() {
        return url;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean matches(final String term) {
        // Returns false for every term, including null or empty ones.
        return false;
    }

    @Override
    public LocationType getType() {
        return LocationType.Poi;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Public so that Parcel finds it; also reachable through Companion.getCREATOR().
     */
    public static final Creator<LPPointOfInterest> CREATOR = new Creator<LPPointOfInterest>() {
        @Override
        public LPPointOfInterest createFromParcel(final Parcel in) {
            return new LPPointOfInterest(in);
        }

        @Override
        public LPPointOfInterest[] newArray(final int size) {
            return new LPPointOfInterest[size];
        }
    };

    public static final class Companion {
        private Companion() {}

        /**
         * Returns the static CREATOR field itself, not a new Creator.
         */
        public Creator<LPPointOfInterest> getCREATOR() {
            return LPPointOfInterest.CREATOR;
        }
    }
}
