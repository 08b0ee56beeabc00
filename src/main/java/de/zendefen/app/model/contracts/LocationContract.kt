/*
 * Something with a title, a description and a distance in meters from a given location.
 */
package de.zendefen.app.model.contracts

import android.location.Location

interface LocationContract {
    fun getDescription(): String?
    val title: String?
    fun getDistanceMeter(location: Location?): Float?
}
