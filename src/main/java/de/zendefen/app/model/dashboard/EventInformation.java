/*
 * Dashboard item for an event, populated by Gson. It holds title, image, date and time as raw
 * strings, a URL, a location name, and a uid read from the event_pres_uid key.
 */
package de.zendefen.app.model.dashboard;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.model.contracts.DashboardInformation;
import de.zendefen.app.model.media.MediaItem;

public class EventInformation implements DashboardInformation {
    private String title;

    @SerializedName("image")
    private MediaItem mediaItem;
    private String date;

    private String time;

    private String url;

    @SerializedName("event_pres_uid")
    private String uid;

    /**
     * With Gson's default naming the JSON key is the field name itself, so renaming this field
     * changes which key is read.
     */
    private String location_name;

    /**
     * Null when the event has no image object.
     */
    @Override
    public String getImageUrl() {
        return mediaItem != null ? mediaItem.getSrc() : null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public String getDate() {
        return date;
    }

    public String getLocationName() {
        return location_name;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

}
