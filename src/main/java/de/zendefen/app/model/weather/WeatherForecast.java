/*
 * Holds one weather record parsed from JSON, where the coord, main and weather keys fill the
 * coordinates, main info and description list, and lets Android carry it between components as a
 * Parcel. writeToParcel and Creator.createFromParcel must stay in lockstep: id, then main info,
 * then coordinates, then a presence flag and, only if the list exists, its size and each
 * description in turn. Nested objects are written and read through their own writeToParcel and
 * CREATOR, so any change to their layout shifts every field read after them.
 */
package de.zendefen.app.model.weather;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class WeatherForecast implements Parcelable {

    /**
     * Android finds this instance by the CREATOR field name when it unparcels; it hands back
     * WeatherForecast objects typed as Object.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    @SerializedName("coord")
    private final Coordinates coords;

    private final long id;

    @SerializedName("main")
    private final MainInfo mainInfo;

    @SerializedName("weather")
    private final ArrayList<WeatherDescription> weatherDescription;

    @Override
    public int describeContents() {
        return 0;
    }

    public WeatherForecast(long id, MainInfo mainInfo, Coordinates coords, ArrayList<WeatherDescription> weatherDescription) {
        this.id = id;
        this.mainInfo = mainInfo;
        this.coords = coords;
        this.weatherDescription = weatherDescription;
    }

    public final Coordinates getCoords() {
        return this.coords;
    }

    public final long getId() {
        return this.id;
    }

    public final MainInfo getMainInfo() {
        return this.mainInfo;
    }

    public final ArrayList<WeatherDescription> getWeatherDescription() {
        return this.weatherDescription;
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Reads in exactly the order writeToParcel writes, since a Parcel has no field names
            // to match on.
            long id = parcel.readLong();
            MainInfo mainInfo = (MainInfo) MainInfo.CREATOR.createFromParcel(parcel);
            Coordinates coordinates = (Coordinates) Coordinates.CREATOR.createFromParcel(parcel);
            int i = 0;
            ArrayList<WeatherDescription> descriptions = null;
            // A flag of 0 means the list was null when written and it is restored as null, not
            // empty; otherwise the next int is the count, so flag 1 then 2 reads two descriptions.
            if (parcel.readInt() != 0) {
                int readInt = parcel.readInt();
                ArrayList<WeatherDescription> list = new ArrayList<>(readInt);
                while (i != readInt) {
                    list.add(((WeatherDescription) WeatherDescription.CREATOR.createFromParcel(parcel)));
                    i++;
                }
                descriptions = list;
            }
            return new WeatherForecast(id, mainInfo, coordinates, descriptions);
        }

        @Override
        public final Object[] newArray(int size) {
            return new WeatherForecast[size];
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        this.mainInfo.writeToParcel(parcel, 0);
        this.coords.writeToParcel(parcel, 0);
        ArrayList<WeatherDescription> arrayList = this.weatherDescription;
        // The leading 1 or 0 tells createFromParcel whether a size and elements follow.
        if (arrayList != null) {
            parcel.writeInt(1);
            parcel.writeInt(arrayList.size());
            for (WeatherDescription description : arrayList) {
                description.writeToParcel(parcel, 0);
            }
            return;
        }
        parcel.writeInt(0);
    }
}
