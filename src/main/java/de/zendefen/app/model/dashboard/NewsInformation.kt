/*
 * News dashboard entry with uid, title, optional publish date and a media item read from the JSON
 * key image.
 */
package de.zendefen.app.model.dashboard

import com.google.gson.annotations.SerializedName
import de.zendefen.app.model.contracts.DashboardInformation
import de.zendefen.app.model.media.MediaItem
import java.util.Date

data class NewsInformation(
        override val uid: String,
        override val title: String,
        val published: Date? = null,
        @SerializedName("image")
        val mediaItem: MediaItem? = null,
) : DashboardInformation {

    /**
     * Null when no media item is present.
     */
    override val imageUrl: String?
        get() = mediaItem?.static_image_url
}
