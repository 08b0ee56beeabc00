/*
 * Holds an optional latitude and longitude pair and passes it through an Android Parcel.
 * writeToParcel writes each coordinate in turn as an int flag, 1 if present and 0 if null,
 * followed by the double only when present. Creator reads the same sequence back, so the two sides
 * must stay in step.
 */
package de.zendefen.app.model.weather

import android.os.Parcel
import android.os.Parcelable

data class Coordinates(
        val lat: Double?,
        val lon: Double?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coordinates> = Creator()
    }

    /**
     * Computed on each read, so it also holds for instances that Gson builds without running
     * initialisers.
     */
    val isValid: Boolean get() = lat != null && lon != null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag comes first so the reader knows whether a double follows. A null lat writes
        // only the 0.
        if (lat != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        } else {
            parcel.writeInt(0)
        }

        if (lon != null) {
            parcel.writeInt(1)
            parcel.writeDouble(lon)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<Coordinates> {
        override fun createFromParcel(parcel: Parcel): Coordinates {
            // Kotlin evaluates arguments left to right, so the first flag/double pair becomes lat
            // and the second becomes lon, matching the write order.
            return Coordinates(
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<Coordinates?> {
            return arrayOfNulls(size)
        }
    }
}
