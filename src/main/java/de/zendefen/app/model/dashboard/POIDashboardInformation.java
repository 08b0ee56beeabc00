/*
 * Dashboard item for a point of interest read by Gson, with the title taken from the JSON name
 * key, plus image, category name and uid.
 */
package de.zendefen.app.model.dashboard;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.model.contracts.DashboardInformation;
import de.zendefen.app.model.media.MediaItem;

public final class POIDashboardInformation implements DashboardInformation {

    /**
     * Public and also settable through setTitle, so the deserialized name can be overwritten
     * afterwards by either route.
     */
    @SerializedName("name")
    public String title;

    @SerializedName("image")
    private MediaItem mediaItem;

    @SerializedName("poi_category_name")
    private String categoryName;

    @SerializedName("uid")
    private String uid;

    /**
     * Null when no image object was present.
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

    public final String getCategoryName() {
        return categoryName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
