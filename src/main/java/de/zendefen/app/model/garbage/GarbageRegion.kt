/*
 * A region with Gson-mapped id and title; its uid is the id as text and toString gives the title.
 */
package de.zendefen.app.model.garbage

import com.google.gson.annotations.SerializedName

import de.zendefen.app.dal.BaseDataObjectWithTitle
import de.zendefen.app.model.contracts.Matchable

data class GarbageRegion(
        @SerializedName("id")
        var id: Long,
        @SerializedName("title")
        override var title: String
) : BaseDataObjectWithTitle, Matchable {
    override val uid: String
        get() {
            return id.toString()
        }

    /**
     * Null matches all; otherwise a case-insensitive substring test, e.g. "nord" matches
     * "Bonn-Nord".
     */
    override fun matches(searchText: String?): Boolean {
        return searchText == null || title.contains(searchText, ignoreCase = true)
    }

    override fun toString(): String {
        return title
    }
}
