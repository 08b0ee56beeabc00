/*
 * Describes one gastronomy venue as parsed via Gson from snake_case keys such as member_uid,
 * is_open and the service_ flags. Menu availability and each service are stored as integers, and
 * only menu availability is turned into a Boolean here. Text search looks at the name alone.
 */
package de.zendefen.app.model.events

import com.google.gson.annotations.SerializedName
import de.zendefen.app.model.BaseDataObject
import de.zendefen.app.model.contracts.Matchable
import de.zendefen.app.model.media.MediaItem
import de.zendefen.app.util.StringUtils

data class GastroListItem(
        @SerializedName("member_uid")
        override val uid: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("menu_available")
        val menuAvailable: Int = 0,
        @SerializedName("is_open")
        val open: Boolean? = null,
        @SerializedName("image")
        val media: MediaItem? = null,
        @SerializedName("service_card")
        val serviceCard: Int = 0,
        @SerializedName("service_takeaway")
        val service_takeaway: Int = 0,
        @SerializedName("service_wifi")
        val service_wifi: Int = 0,
        @SerializedName("service_wheelchair")
        val service_wheelchair: Int = 0,
        @SerializedName("service_vegetarian")
        val service_vegetarian: Int = 0,
        @SerializedName("service_vegan")
        val service_vegan: Int = 0,
        @SerializedName("service_delivery")
        val service_delivery: Int = 0,
        @SerializedName("service_child_friendly")
        val service_child_friendly: Int = 0,
        @SerializedName("service_pet_allowed")
        val service_pet_allowed: Int = 0,
) : BaseDataObject, Matchable {
    /**
     * True only for 1; any other integer, including the default 0, means no menu.
     */
    val isMenuAvailable: Boolean
        get() = menuAvailable == 1

    /**
     * Filtering compares the query only with name, so uid and the service flags never affect a
     * match.
     */
    override fun matches(text: String): Boolean {
        return StringUtils.contains(name, text)
    }

}
