package de.zendefen.app.model.parking

import android.location.Location
import de.zendefen.app.model.contracts.Matchable
import java.text.Normalizer
import java.util.Date

data class ParkingLot(
        val uid: String,
        val title: String,
        val capacity: Int,
        val currentFree: Int,
        val lastUpdate: Date?,
) : Matchable {
    /**
     * position of the parking lot, if available
     */
    var location: ParkingLotLocation? = null

    /**
     * genuine open / close status of parking lot
     * maybe null if this information is not reliably available
     */
    var realStatus: Status? = null

    /**
     * latest, best-guess known status of the parking lot
     * based on real status (if available) or the number of free spaces
     */
    var calcstatus: Status = Status.Closed
        get() {
            // A known real status always wins over the estimate from free spaces.
            if (realStatus != null) {
                return realStatus!!
            }
            // Checked before the ratio, so zero free spaces never reaches the division and reports
            // Closed.
            if (currentFree == 0) {
                return Status.Closed
            }
            // Float division: e.g. 4 free of 50 gives 0.08, below 10%, so NearClosed. With
            // capacity 0 and some spaces free the ratio is Infinity, so Open.
            if (currentFree.toFloat() / capacity < 0.1) {
                return Status.NearClosed
            }
            return Status.Open
        }

    /**
     * Returns 0 when either position is unknown, so 0 can also mean "no distance".
     */
    fun getDistanceMeter(location: Location?): Float {
        if (this.location == null || location == null) {
            return 0f
        }
        return location.distanceTo(this.location!!.location)
    }

    /**
     * A null term matches every lot. Title and term are both NFD-normalized and compared
     * ignoring case.
     */
    override fun matches(searchTerm: String?): Boolean {
        if (searchTerm == null) {
            return true
        }
        val remoteNeedle = Normalizer.normalize(title, Normalizer.Form.NFD)
        return remoteNeedle.contains(Normalizer.normalize(searchTerm, Normalizer.Form.NFD), true)
    }

    enum class Status(val statusName: String?) {
        Open("FREI"),
        Closed("BESETZT"),

        /**
         * for compatibility purpose, generated internally
         */
        NearClosed(null);

        companion object {
            /**
             * Matches exact status names only; NearClosed has no name and is never returned here.
             */
            fun byName(name: String): Status? {
                for (value in values()) {
                    if (name == value.statusName) {
                        return value
                    }
                }
                return null
            }
        }
    }
}
