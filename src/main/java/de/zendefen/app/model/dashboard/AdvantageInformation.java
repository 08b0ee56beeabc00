/*
 * Dashboard item for an advantage offer, filled by Gson from JSON with title, description, image,
 * member uid and coordinates. Its position is built lazily as an Android Location from lat and lon
 * and cached in a transient field, so the cache is not serialized.
 */
package de.zendefen.app.model.dashboard;

import android.location.Location;
import android.location.LocationManager;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.model.contracts.DashboardInformation;
import de.zendefen.app.model.contracts.LocationContract;
import de.zendefen.app.model.media.MediaItem;

public class AdvantageInformation implements DashboardInformation, LocationContract {
    private String title;
    private Double lon;
    @SerializedName("image")
    private MediaItem mediaItem;

    private Double lat;
    @SerializedName("member_uid")
    private String memberUid;

    private String description;
    private transient Location location;

    @Override
    public String getUid() {
        return memberUid;
    }

    @Override
    public String getDescription() {

        return description;
    }

    @Override
    public Float getDistanceMeter(Location location) {
        // Distance in metres from the given location to this item's position; a null argument
        // throws.
        return location.distanceTo(getLocation());
    }

    @Override
    public String getImageUrl() {
        return mediaItem != null ? mediaItem.getSrc() : null;
    }

    /**
     * Built on first call and reused afterwards; lat and lon are boxed Doubles, so a null
     * coordinate throws when it is unboxed into the setter.
     */
    public Location getLocation() {
        if (location == null) {
            location = new Location(LocationManager.PASSIVE_PROVIDER);
            location.setLatitude(lat);
            location.setLongitude(lon);
        }
        return location;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
