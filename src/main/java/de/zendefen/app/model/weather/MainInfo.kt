/*
 * Carries five weather readings as non-null floats and copies them through an Android Parcel. The
 * Gson names map the JSON keys temp, pressure, humidity, temp_min and temp_max onto these fields.
 */
package de.zendefen.app.model.weather

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MainInfo (
        @SerializedName("temp")             val temp: Float,
        @SerializedName("pressure")         val pressure: Float,
        @SerializedName("humidity")         val humidity: Float,
        @SerializedName("temp_min")         val tempMin: Float,
        @SerializedName("temp_max")         val tempMax: Float
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainInfo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The five floats are written in declaration order with no flags. The Creator reads them
        // back by position, so reordering either side would silently swap values such as tempMin
        // and tempMax.
        parcel.writeFloat(temp)
        parcel.writeFloat(pressure)
        parcel.writeFloat(humidity)
        parcel.writeFloat(tempMin)
        parcel.writeFloat(tempMax)
    }

    class Creator : Parcelable.Creator<MainInfo> {
        override fun createFromParcel(parcel: Parcel): MainInfo {
            // Reads are positional: the first float becomes temp and the fifth becomes tempMax.
            return MainInfo(
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<MainInfo?> {
            return arrayOfNulls(size)
        }
    }
}
