/*
 * Holds a parking lot's coordinates and address lines, and builds an Android Location from them on
 * first use for distance calculations.
 */
package de.zendefen.app.model.parking

import android.location.Location
import android.location.LocationManager

data class ParkingLotLocation(
        val lat: Double,
        var lon: Double,
        var street: String,
        var zipCity: String
) {
    /**
     * android location, created on first access and cached
     */
    private var cachedLocation: Location? = null

    val location: Location
        get(
        ) {
            // The Location is built once from lat and lon, and every later read returns that same
            // instance.
            if (cachedLocation == null) {
                cachedLocation = Location(LocationManager.PASSIVE_PROVIDER)
                cachedLocation!!.latitude = lat
                cachedLocation!!.longitude = lon
            }
            return cachedLocation!!
        }
}
