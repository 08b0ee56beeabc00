/*
 * Dashboard item for a gastronomy entry read by Gson, exposing name, image and member uid; it also
 * acts as an item with image and title.
 */
package de.zendefen.app.model.dashboard;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.model.contracts.DashboardInformation;
import de.zendefen.app.model.contracts.ItemWithImageAndTitle;
import de.zendefen.app.model.media.MediaItem;

public final class GastroInformation implements DashboardInformation, ItemWithImageAndTitle {

    @SerializedName("member_uid")
    private String uid;

    private String name;

    @SerializedName("image")
    private MediaItem mediaItem;

    @Override
    public String getImageUrl() {
        return mediaItem != null ? mediaItem.getSrc() : null;
    }

    /**
     * Never returns null: a missing name becomes an empty string, whereas the other dashboard
     * items here return their title as is.
     */
    @Override
    public String getTitle() {
        return name != null ? name : "";
    }

    @Override
    public String getUid() {
        return uid;
    }

    /**
     * Exposes the whole media object, not just its source URL.
     */
    public final MediaItem getMediaItem() {
        return mediaItem;
    }
}
