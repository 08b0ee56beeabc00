/*
 * Models a place read from JSON through Gson's SerializedName keys, and passes it between
 * components as a Parcelable. Map position, Location and type are computed from the raw fields on
 * first access and then cached. After that, changes to lat, lon or typeString are not reflected.
 * The parcel constructor and writeToParcel must keep the same field order, and matches filters
 * places by title.
 */
package de.zendefen.app.model

import android.location.Location
import android.location.LocationManager
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.google.maps.android.clustering.ClusterItem
import de.zendefen.app.model.contracts.LocationContract
import de.zendefen.app.model.contracts.Matchable
import de.zendefen.app.model.media.MediaItem
import de.zendefen.app.util.AddressFormatter
import de.zendefen.app.util.StringUtils
import java.text.Normalizer
import java.util.Locale

open class BaseLocation : BaseDataObject, LocationContract, ClusterItem, Parcelable, Matchable {

    @SerializedName("member_uid")
    override var uid: String? = null

    @SerializedName("name")
    override var title: String? = null

    @SerializedName("street")
    var street: String? = null

    @SerializedName("zip")
    var zip: String? = null

    @SerializedName("city")
    var city: String? = null

    /**
     * Raw key that type turns into a LocationType; only this class can set it.
     */
    @SerializedName("type")
    var typeString: String? = null
        private set

    @SerializedName("image")
    private var mediaImage: MediaItem? = null

    var lat = 0.0

    var lon = 0.0

    @SerializedName("is_open")
    var open: Boolean? = null

    private var cachedPosition: LatLng? = null

    /**
     * Gson and Java serialization skip this field; it is rebuilt from lat and lon when needed.
     */
    @Transient
    private var cachedLocation: Location? = null

    private var locationType: LocationType? = null

    override fun getDescription(): String {
        return address
    }

    val address: String get() {
        return AddressFormatter.format(street, zip, city)
    }

    /**
     * The passive provider only labels this Location; it requests no fix. getDistanceMeter
     * measures against it.
     */
    val location: Location
        get() {
            if (cachedLocation == null) {
                cachedLocation = Location(LocationManager.PASSIVE_PROVIDER)
                cachedLocation?.let {
                    it.latitude = lat
                    it.longitude = lon
                }
            }
            return cachedLocation!!
        }

    override val position: LatLng
        get() {
            if (cachedPosition == null) {
                cachedPosition = LatLng(lat, lon)
            }
            return cachedPosition!!
        }

    val image: String?
        get() = if (mediaImage != null) mediaImage!!.src else null

    open val type: LocationType
        get() {
            if (locationType == null) {
                locationType = LocationType.forKey(typeString)
            }
            return locationType!!
        }

    override fun getDistanceMeter(location: Location?): Float {
        // The argument must be non-null. The result is the distance in meters from that location
        // to this place.
        return location!!.distanceTo(this.location)
    }

    /**
     * Leaves every field at its default, for readers such as Gson that fill the fields afterwards.
     */
    constructor() {}
    /**
     * Empty text matches every place. Otherwise the title is NFD-normalized and lowercased before
     * the substring test. For example, title "Café" becomes "cafe" plus a combining accent, which
     * contains the query "cafe", so it matches.
     */
    override fun matches(text: String): Boolean {
        return if (StringUtils.isNullOrEmpty(text)) {
            true
        } else Normalizer.normalize(title, Normalizer.Form.NFD).lowercase(Locale.getDefault())
            .contains(text.lowercase(Locale.getDefault()))
    }

    constructor(parcel: Parcel) {
        uid = parcel.readString()
        title = parcel.readString()
        street = parcel.readString()
        zip = parcel.readString()
        city = parcel.readString()
        typeString = parcel.readString()
        mediaImage = parcel.readParcelable(javaClass.classLoader)
        lat = parcel.readDouble()
        lon = parcel.readDouble()
        // A null open was written as 0, so it comes back as false, not null.
        open = parcel.readInt() == 1
        // Fills the type cache now instead of on first access.
        locationType = LocationType.forKey(typeString)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(title)
        dest.writeString(street)
        dest.writeString(zip)
        dest.writeString(city)
        dest.writeString(typeString)
        // Uses mediaImage's own Parcelable code. A null image is written as null and read back as
        // null.
        dest.writeParcelable(mediaImage, flags)
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        dest.writeInt(if (open == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BaseLocation> = object : Parcelable.Creator<BaseLocation> {
            override fun createFromParcel(`in`: Parcel): BaseLocation? {
                return BaseLocation(`in`)
            }

            override fun newArray(size: Int): Array<BaseLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
