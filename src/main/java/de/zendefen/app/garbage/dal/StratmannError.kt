/*
 * Data class holding the error message parsed from a Gson-mapped error response.
 */
package de.zendefen.app.garbage.dal

import com.google.gson.annotations.SerializedName

data class StratmannError (
    @SerializedName("error")
    val error: String?
)
