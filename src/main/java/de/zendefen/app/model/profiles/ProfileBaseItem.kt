/*
 * Models a member profile entry that Gson fills from JSON, that search lists show and filter, and
 * that is passed between Android components as a Parcelable. Gson maps the JSON keys through
 * SerializedName. The Parcel constructor and writeToParcel copy a subset of the fields in one
 * fixed order, and CREATOR rebuilds instances from a Parcel. matches runs a case-insensitive,
 * NFD-normalized substring search over title and city.
 */
package de.zendefen.app.model.profiles

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.zendefen.app.model.BaseDataObject
import de.zendefen.app.model.contracts.ItemWithImageAndTitle
import de.zendefen.app.model.contracts.Matchable
import de.zendefen.app.model.media.MediaItem
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

/**
 * wird genutzt, um Items in einer Suchliste als Basis zu nutzen
 */
open class ProfileBaseItem() : ItemWithImageAndTitle, BaseDataObject, Parcelable, Matchable {
    @SerializedName("member_uid")
    override var uid: String? = null

    @SerializedName("name")
    override var title: String? = null

    @SerializedName("street") var street: String? = null

    @SerializedName("zip") var zip: String? = null

    var city: String? = null
    var phone: String? = null
    var email: String? = null

    /**
     * Gson reads this from image_preview and falls back to the image key; imageUrl is taken from
     * its src.
     */
    @SerializedName("image_preview", alternate = ["image"])
    var media: MediaItem? = null

    /**
     * advantage and imprint are never written to the Parcel, so both are null on an unparceled
     * copy.
     */
    var advantage: Advantage? = null
        private set

    @SerializedName("internet_url") var internetUrl: String? = null
        private set

    @SerializedName("imprint") var imprint: String? = null
        private set

    @SerializedName("is_open") var open: Boolean? = null
        private set

    override val imageUrl: String?
        get() = media?.src

    // Constructor for Parcelable
    protected constructor(pr: Parcel) : this() {
        uid = pr.readString()
        title = pr.readString()
        street = pr.readString()
        zip = pr.readString()
        city = pr.readString()
        phone = pr.readString()
        email = pr.readString()
        internetUrl = pr.readString()
        media = pr.readParcelable(javaClass.classLoader)
        // Only a stored 1 reads as true, so an open that was null before parceling comes back as
        // false.
        open = pr.readInt() == 1
    }
    override fun matches(text: String): Boolean {
        // normalize the haystack to NFD before matching
        val remoteNeedle = Normalizer.normalize(("$title|$city").lowercase(Locale.getDefault()), Normalizer.Form.NFD)
        // Pattern.quote makes regex characters in the term match literally, so find() acts as a
        // plain substring test. For example, "a.b" matches only a literal dot. A null title or
        // city appears as the text "null" in the haystack.
        val searchTermPattern: Pattern = Pattern.compile(Pattern.quote(Normalizer.normalize(text.lowercase(Locale.getDefault()), Normalizer.Form.NFD)))
        return searchTermPattern.matcher(remoteNeedle).find()
    }

    fun setName(s: String?) {
        title = s
    }

    /**
     * The write order must match the Parcel constructor read for read, so a new field has to go in
     * at the same position in both.
     */
    override fun writeToParcel(pr: Parcel, flags: Int) {
        pr.writeString(uid)
        pr.writeString(title)
        pr.writeString(street)
        pr.writeString(zip)
        pr.writeString(city)
        pr.writeString(phone)
        pr.writeString(email)
        pr.writeString(internetUrl)
        pr.writeParcelable(media, 0)
        pr.writeInt(if(open==true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field by this name to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ProfileBaseItem> {
        override fun createFromParcel(pr: Parcel): ProfileBaseItem {
            return ProfileBaseItem(pr)
        }

        override fun newArray(size: Int): Array<ProfileBaseItem?> {
            return arrayOfNulls(size)
        }
    }
}
