/*
 * Describes one intro slide and lets it cross Android component boundaries as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order, or
 * every later read gets the wrong value. The nullable action is preceded by a 1/0 presence flag.
 * Both enums travel as their constant names and are restored through valueOf.
 */
package de.zendefen.app.model.intros

import android.os.Parcel
import android.os.Parcelable
import de.zendefen.app.extensions.common.toInt

data class IntroSlide(
        val id: String,
        val title: String,
        val description: String,
        val imageName: String,
        val tintImage: Boolean = false,
        val btnContinueText: String,
        val btnYesText: String,
        val action: IntroAction?,
        val commitType: IntroCommitType = IntroCommitType.Continue) : Parcelable {

    val tag: String
        get() = id

    fun hasAction(): Boolean {
        return action != null
    }

    /**
     * Joins the commit type id, the action id and the converted flag with commas. A null action
     * appears as the literal text null, as in YesLater,null followed by the flag.
     */
    fun createFBEventMessage(isEnabledNow: Boolean): String {
        return "${commitType.id},${action?.id}," + isEnabledNow.toInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(imageName)
        dest.writeInt(if (tintImage) 1 else 0)
        dest.writeString(btnContinueText)
        dest.writeString(btnYesText)
        // The flag tells createFromParcel whether an action name follows, so a null action writes
        // nothing more.
        if (action != null) {
            dest.writeInt(1)
            dest.writeString(action.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(commitType.name)
    }

    enum class IntroAction(val id: String) {
        SubscribeNotifications("SubscribeNotifications"),
        EnableLocationTracking("EnableLocationTracking")
    }

    enum class IntroCommitType(val id: String) {
        Continue("Continue"),
        YesLater("YesLater")
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IntroSlide> = object : Parcelable.Creator<IntroSlide> {
            override fun createFromParcel(source: Parcel): IntroSlide {
                // Reads in the order writeToParcel wrote; a name matching no constant makes
                // valueOf throw.
                return IntroSlide(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readInt() != 0,
                        source.readString(),
                        source.readString(),

                        if (source.readInt() != 0) IntroAction.valueOf(source.readString()) else null,

                        IntroCommitType.valueOf(source.readString())
                )
            }

            override fun newArray(size: Int): Array<IntroSlide?> {
                return arrayOfNulls(size)
            }
        }
    }
}
