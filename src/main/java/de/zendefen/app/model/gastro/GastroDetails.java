/*
 * Gastro profile detail model filled by Gson and passed as a Parcel on top of the fields
 * ProfileBaseItem reads and writes. writeToParcel lets the base class write its fields first and
 * then appends its own. The Parcel constructor calls super(parcel) and reads the extra fields back
 * in that same sequence, so both sides must change together. getAddress builds display text from
 * the inherited street, zip and city. getMediaList wraps the inherited media item for
 * DetailsContract.
 */
package de.zendefen.app.model.gastro;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.model.DetailsContract;
import de.zendefen.app.model.media.MediaContract;
import de.zendefen.app.model.profiles.ProfileBaseItem;
import de.zendefen.app.util.StringUtils;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.List;

/**
 * Detail view of a gastro profile; infotext, opening hours, the menu flag, deeplink and location
 * travel through Parcel beyond the base fields.
 */
public final class GastroDetails
extends ProfileBaseItem
implements Parcelable, DetailsContract {
    /**
     * Android finds the creator through a static field named CREATOR; here it holds the single
     * instance of the nested CREATOR class.
     */
    public static final CREATOR CREATOR = new CREATOR();

    @SerializedName(value="infotext")
    private String infotext;

    @SerializedName(value="deeplink")
    private String deeplink;
    @SerializedName(value="openingtimes")
    private String openingHours;
    @SerializedName(value="gastro_lat")
    private Double lat;
    @SerializedName(value="gastro_lon")
    private Double lon;
    @SerializedName(value="menu_available")
    private int menuAvailable;

    /**
     * Skips each part that is null or empty, ends the street with a <br> break and the zip with a
     * space, so street "Main 1", zip "12345" and no city give "Main 1<br>12345 ".
     */
    public final String getAddress() {
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isNullOrEmpty(this.getStreet())) {
            sb.append(this.getStreet()).append("<br>");
        }
        if (!StringUtils.isNullOrEmpty(this.getZip())) {
            sb.append(this.getZip()).append(" ");
        }
        if (!StringUtils.isNullOrEmpty(this.getCity())) {
            sb.append(this.getCity());
        }
        String address = sb.toString();
        // Removes every occurrence of the literal text "null" from the assembled string, matching
        // case exactly since ignoreCase is false.
        return StringsKt.replace(address, "null", "", false);
    }

    @Override
    public String getContentType() {
        return GastroDetails.class.getSimpleName();
    }

    public final String getDeeplink() {
        return this.deeplink;
    }

    public final String getInfotext() {
        return this.infotext;
    }

    public final Double getLat() {
        return this.lat;
    }

    public final Double getLon() {
        return this.lon;
    }

    @Override
    public List<MediaContract> getMediaList() {
        // Returns an empty list when there is no media item, otherwise a one-element list.
        return CollectionsKt.listOfNotNull(this.getMedia());
    }

    public final String getOpeningHours() {
        return this.openingHours;
    }

    public final boolean isMenuAvailable() {
        // Only the exact value 1 counts as available; 0, 2 or -1 all give false.
        return this.menuAvailable == 1;
    }

    public final void setInfotext(String infotext) {
        this.infotext = infotext;
    }

    public final void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    /**
     * Lat and lon are written as nullable values, so a missing location stays null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(this.infotext);
        out.writeString(this.openingHours);
        // The flag travels as a plain int, so the reader must use readInt at the same position.
        out.writeInt(this.menuAvailable);
        out.writeString(this.deeplink);
        out.writeValue(this.lat);
        out.writeValue(this.lon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected GastroDetails(Parcel parcel) {
        super(parcel);
        this.infotext = parcel.readString();
        this.openingHours = parcel.readString();
        this.menuAvailable = parcel.readInt();
        this.deeplink = parcel.readString();
        // readValue returns a boxed Double or null, mirroring the writeValue calls for lat and
        // lon.
        this.lat = (Double) parcel.readValue(Double.class.getClassLoader());
        this.lon = (Double) parcel.readValue(Double.class.getClassLoader());
    }

    /**
     * Gives Gson a no-argument constructor to create the object before filling its fields.
     */
    public GastroDetails() {
    }

    public static final class CREATOR
    implements Parcelable.Creator<GastroDetails> {
        /**
         * Private so the static CREATOR field holds the only instance.
         */
        private CREATOR() {
        }

        @Override
        public GastroDetails createFromParcel(Parcel parcel) {
            return new GastroDetails(parcel);
        }

        @Override
        public GastroDetails[] newArray(int size) {
            return new GastroDetails[size];
        }
    }

}
