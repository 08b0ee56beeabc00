/*
 * Job entry for the dashboard, read through Gson from the keys image, top_job and
 * top_badge_wording, with its image URL taken from the media item's src.
 */
package de.zendefen.app.model.dashboard

import com.google.gson.annotations.SerializedName
import de.zendefen.app.model.contracts.DashboardInformation
import de.zendefen.app.model.contracts.ItemWithImageAndTitle
import de.zendefen.app.model.media.MediaItem

data class JobDashboardInformation(
        @SerializedName("image")
        val mediaItem: MediaItem?,
        override val title: String,
        @SerializedName("top_job")
        val topJobInt: Int = 0,
        @SerializedName("top_badge_wording")
        val topBadgeText: String?,
) : DashboardInformation, ItemWithImageAndTitle {
    override val uid: String = ""

    override val imageUrl: String?
        get() = mediaItem?.src

    /**
     * Only the value 1 counts as a top job; 0, 2 or any other number gives false.
     */
    val isTopJob: Boolean
        get() = topJobInt == 1
}
