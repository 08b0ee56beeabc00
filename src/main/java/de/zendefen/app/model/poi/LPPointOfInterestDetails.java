/*
 * Holds the full details of one point of interest, read from JSON with Gson and passed on as a
 * Parcelable. getContact joins the address, email and phone into one string with <br> line breaks.
 * getLocation builds an Android Location from lat and lon on first use and caches it;
 * getDistanceMeter measures from a given position to that cached location. getMediaList puts the
 * main image ahead of the slider images. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package de.zendefen.app.model.poi;

import android.location.Location;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.model.BaseDataObject;
import de.zendefen.app.model.DetailsContract;
import de.zendefen.app.model.contracts.LocationContract;
import de.zendefen.app.model.media.MediaContract;
import de.zendefen.app.model.media.MediaItem;
import de.zendefen.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class LPPointOfInterestDetails implements BaseDataObject, LocationContract, DetailsContract, Parcelable {
    public static final Companion Companion = new Companion();

    @SerializedName("poi_uid")
    private String uid;

    @SerializedName("name")
    private String name;

    @SerializedName("street")
    private String street;

    @SerializedName("zip")
    private String zip;

    @SerializedName("city")
    private String city;

    @SerializedName("desc_app")
    private String description;

    @SerializedName("openingtimes")
    private String openingtimes;

    @SerializedName("internet_url")
    private String internetUrl;

    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    @SerializedName("keywords")
    private String keywords;

    @SerializedName("image")
    private MediaItem media;

    @SerializedName("slider_images")
    private List<MediaItem> sliderImages;

    @SerializedName("deeplink")
    private String deeplink;

    @SerializedName("lat")
    private Double lat;

    @SerializedName("Floatlon")
    private Double lon;

    @SerializedName("poi_category")
    private POICategory category;

    /**
     * Transient, so Gson neither reads nor writes it, and it is not parceled; it is rebuilt by
     * getLocation after unparceling.
     */
    private transient Location location;

    public LPPointOfInterestDetails() {}

    public POICategory getCategory() {
        return category;
    }

    public String getCity() {
        return city;
    }

    public String getDeeplink() {
        return deeplink;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getInternetUrl() {
        return internetUrl;
    }

    public String getKeywords() {
        return keywords;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    @Override
    public MediaItem getMedia() {
        return media;
    }

    public String getOpeningtimes() {
        return openingtimes;
    }

    public String getPhone() {
        return phone;
    }

    public List<MediaItem> getSliderImages() {
        return sliderImages;
    }

    public String getStreet() {
        return street;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public String getZip() {
        return zip;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setMedia(MediaItem media) {
        this.media = media;
    }

    public String getContact() {
        // Example: street "Main 1", zip "12345", city "Town", an empty email and phone "555" give
        // "Main 1<br>12345 Town<br>555".
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isNullOrEmpty(street)) {
            builder.append(street);
            builder.append("<br>");
        }
        // Zip and city are checked only for null, so an empty zip still adds a space, while an
        // empty street, email or phone is skipped.
        if (zip != null) {
            builder.append(zip);
            builder.append(" ");
        }
        if (city != null) {
            builder.append(city);
        }
        if (!StringUtils.isNullOrEmpty(email)) {
            builder.append("<br>");
            builder.append(email);
        }
        if (!StringUtils.isNullOrEmpty(phone)) {
            builder.append("<br>");
            builder.append(phone);
        }
        return builder.toString();
    }

    @Override
    public Float getDistanceMeter(final Location me) {
        // Returns the distance in meters from me to this point, or null when me is null; the
        // point's lat and lon must be set.
        if (me != null) {
            return me.distanceTo(getLocation());
        }
        return null;
    }

    @Override
    public List<MediaContract> getMediaList() {
        // A new list is built on each call, so changing it does not affect this object; it is
        // empty when there is neither a main image nor slider images.
        final ArrayList<MediaContract> list = new ArrayList<>();
        if (getMedia() != null) {
            list.add(getMedia());
        }
        if (sliderImages != null) {
            list.addAll(sliderImages);
        }
        return list;
    }

    public Location getLocation() {
        // Created once from lat and lon and reused on every later call.
        if (location == null) {
            location = new Location(LocationManager.PASSIVE_PROVIDER);
            location.setLatitude(lat);
            location.setLongitude(lon);
        }
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getContentType() {
        return "poi details";
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(getUid());
        dest.writeString(name);
        dest.writeString(street);
        dest.writeString(zip);
        dest.writeString(city);
        dest.writeString(getDescription());
        dest.writeString(openingtimes);
        dest.writeString(internetUrl);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(keywords);
        dest.writeParcelable(getMedia(), flags);
        // Written with writeTypedList, so a null list is recorded as such and createTypedArrayList
        // returns null again.
        dest.writeTypedList(sliderImages);
        dest.writeString(deeplink);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeParcelable(category, flags);
    }

    protected LPPointOfInterestDetails(Parcel in) {
        uid = in.readString();
        name = in.readString();
        street = in.readString();
        zip = in.readString();
        city = in.readString();
        setDescription(in.readString());
        openingtimes = in.readString();
        internetUrl = in.readString();
        phone = in.readString();
        email = in.readString();
        keywords = in.readString();
        setMedia(in.readParcelable(LPPointOfInterestDetails.class.getClassLoader()));
        sliderImages = in.createTypedArrayList(MediaItem.CREATOR);
        deeplink = in.readString();
        // Read back as primitives, so after unparceling lat and lon are never null.
        lat = in.readDouble();
        lon = in.readDouble();
        // category is written last; it may be null, since writeParcelable and readParcelable
        // handle a null value.
        category = in.readParcelable(POICategory.class.getClassLoader());
    }

    public static final Creator<LPPointOfInterestDetails> CREATOR = new Creator<LPPointOfInterestDetails>() {
        @Override
        public LPPointOfInterestDetails createFromParcel(final Parcel in) {
            return new LPPointOfInterestDetails(in);
        }

        @Override
        public LPPointOfInterestDetails[] newArray(final int size) {
            return new LPPointOfInterestDetails[size];
        }
    };

    public static final class Companion {
        private Companion() {}

        public Creator<LPPointOfInterestDetails> getCREATOR() {
            return LPPointOfInterestDetails.CREATOR;
        }
    }

}
