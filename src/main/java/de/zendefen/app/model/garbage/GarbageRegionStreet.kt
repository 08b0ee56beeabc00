/*
 * A street with Gson-mapped id, title and optional region id, filtered and shown by title like a
 * region.
 */
package de.zendefen.app.model.garbage

import com.google.gson.annotations.SerializedName

import de.zendefen.app.dal.BaseDataObjectWithTitle
import de.zendefen.app.model.contracts.Matchable

data class GarbageRegionStreet(
        @SerializedName("id")
        var id: Long,
        @SerializedName("title")
        override var title: String,
        @SerializedName("regionId")
        var regionId: Long? = null
) : BaseDataObjectWithTitle, Matchable {
    override val uid: String
        get() {
            return id.toString()
        }


    /**
     * Blank or whitespace-only titles make a street invalid.
     */
    val isValid: Boolean
        get() = !title.isBlank()

    /**
     * A null search matches every street; otherwise "weg" matches "Bergweg" regardless of case.
     */
    override fun matches(searchText: String?): Boolean {
        return searchText == null || title.contains(searchText, ignoreCase = true)
    }

    override fun toString(): String {
        return title
    }
}
