/*
 * Bundles a location's uid, name and optional distance with a WeatherForecast and an optional
 * fetch timestamp, maps them from JSON through Gson names, and parcels them. The forecast is
 * written inline by its own writeToParcel and read back through WeatherForecast.CREATOR, so its
 * data sits between distance and the fetch-date flag. readableFetchDate formats the timestamp for
 * display.
 */
package de.zendefen.app.model.weather

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat

data class WeatherInformation(
        @SerializedName("weather_location_uid")     val uid: String,
        @SerializedName("location_name")            val locationName: String,
        @SerializedName("distance")                 val distance: String?,
        @SerializedName("forecast")                 val forecast: WeatherForecast,
        @SerializedName("dtFetchDate")              var dtFetchDate: Long?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherInformation> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(locationName)
        // writeString accepts null and readString returns it, so the nullable distance needs no
        // flag.
        parcel.writeString(distance)
        // No class name precedes the forecast in the stream, so the reader must call the
        // forecast's creator directly at this position.
        forecast.writeToParcel(parcel, 0)
        if (dtFetchDate != null) {
            parcel.writeInt(1)
            parcel.writeLong(dtFetchDate!!)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<WeatherInformation> {
        override fun createFromParcel(parcel: Parcel): WeatherInformation {
            return WeatherInformation(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    WeatherForecast.CREATOR.createFromParcel(parcel) as WeatherForecast,
                    if (parcel.readInt() != 0) parcel.readLong() else null
                    )
        }

        override fun newArray(size: Int): Array<WeatherInformation?> {
            return arrayOfNulls(size)
        }
    }

    val readableFetchDate: String
        get() = if (dtFetchDate != null) {
                SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.LONG, SimpleDateFormat.MEDIUM).format(dtFetchDate)
            } else {
                ""
            }
}
