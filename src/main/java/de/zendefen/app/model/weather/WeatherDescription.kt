/*
 * Describes one weather condition with an id, an optional forecastId and three strings, and passes
 * it through a Parcel. Only the nullable forecastId needs a presence flag in the stream.
 */
package de.zendefen.app.model.weather

import android.os.Parcel
import android.os.Parcelable

data class WeatherDescription (
        val id: Long,
        var forecastId: Long? = null,
        val main: String,
        val description: String,
        val icon: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherDescription> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // Written as a 0/1 flag followed by the long only when present. This keeps the string
        // reads that follow aligned.
        if (forecastId != null) {
            parcel.writeInt(1)
            parcel.writeLong(forecastId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(main)
        parcel.writeString(description)
        parcel.writeString(icon)
    }

    class Creator : Parcelable.Creator<WeatherDescription> {
        override fun createFromParcel(parcel: Parcel): WeatherDescription {
            // Reads follow the write order: id, flag, optional forecastId, then main, description
            // and icon.
            return WeatherDescription(
                    parcel.readLong(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WeatherDescription?> {
            return arrayOfNulls(size)
        }
    }
}
