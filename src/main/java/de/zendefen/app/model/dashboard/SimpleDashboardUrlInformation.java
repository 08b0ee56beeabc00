/*
 * Dashboard item made of a title, an image and a link URL; DashboardData uses it for partners,
 * premium partners and sponsors.
 */
package de.zendefen.app.model.dashboard;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.model.contracts.DashboardInformation;
import de.zendefen.app.model.media.MediaItem;

public class SimpleDashboardUrlInformation implements DashboardInformation {
    private String title;

    @SerializedName("image")
    private MediaItem mediaItem;

    private String url;

    @Override
    public String getImageUrl() {
        return mediaItem != null ? mediaItem.getSrc() : null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * The URL doubles as the uid, so two items with the same URL share one identity, and a missing
     * URL gives a null uid.
     */
    @Override
    public String getUid() {
        return url;
    }

    public String getUrl() {
        return url;
    }
}
