/*
 * Holds one advantage entry as Gson fills it from JSON, with each field keyed by its serialized
 * name, and exposes it read-only except for the transient distance. The latitude and longitude are
 * turned into a Location on first use and that object is then cached. Distance queries measure
 * against the cached Location, and search matching looks only at description and title.
 */
package de.zendefen.app.model.profiles;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.util.StringUtils;
import de.zendefen.app.model.BaseDataObject;
import de.zendefen.app.model.contracts.Matchable;
import de.zendefen.app.model.media.MediaItem;

public class Advantage implements BaseDataObject, Matchable {

    @SerializedName("member_uid")
    private String uid;

    @SerializedName("image")
    private MediaItem image;

    @SerializedName("last_updated")
    private String lastUpdate;

    @SerializedName("description")
    private String description;

    @SerializedName("description_detail")
    private String descriptionDetail;

    @SerializedName("box_uid")
    private String boxUid;

    @SerializedName("advantage_category_uid")
    private String categoryUid;

    private Double lat;
    private Double lon;

    private String title;

    /**
     * Transient, so Gson skips it. It is built on the first getLocation call and reused
     * afterwards, so later changes to lat or lon are not reflected.
     */
    private transient Location location;

    private transient int distanceMeter;

    @Override
    public String getUid() {
        return uid;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailedDescription() {
        return descriptionDetail;
    }

    public String getBoxUid() {
        return boxUid;
    }

    public String getCategoryUid() {
        return categoryUid;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Requires image to be set, since the nested media item is dereferenced directly.
     */
    public String getImage() {
        return image.getSrc();
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    /**
     * Computes meters from the given location to the cached location through Location.distanceTo.
     * It neither reads nor updates the distanceMeter field.
     */
    public float getDistanceMeter(Location location) {
        return location.distanceTo(getLocation());
    }

    public Location getLocation() {
        if (location == null) {
            // The provider string is only a label. lat and lon are unboxed into primitive doubles
            // below, so both must be non-null.
            location = new Location("passive");
            location.setLatitude(lat);
            location.setLongitude(lon);
        }
        return location;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean matches(String searchTerm) {
        // Other text such as descriptionDetail is not searched.
        return StringUtils.anyContains(searchTerm, description, title);
    }

    public void setDistanceMeter(int distanceMeter) {
        this.distanceMeter = distanceMeter;
    }
}
