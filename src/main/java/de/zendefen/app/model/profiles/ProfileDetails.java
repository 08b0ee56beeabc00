/*
 * Carries the full details of one profile on top of what ProfileBaseItem holds: profile text,
 * three extra info strings, sector, service, founding info, coordinates and slider media. The
 * contact and gallery helpers build display data from inherited contact fields and the media.
 * Parcelling calls super first, then writes a fixed sequence that the Parcel constructor reads in
 * the same order. nameAdditional and deeplink are not part of that sequence, so they are not
 * carried through a parcel.
 */
package de.zendefen.app.model.profiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.util.StringUtils;
import de.zendefen.app.model.DetailsContract;
import de.zendefen.app.model.media.MediaContract;
import de.zendefen.app.model.media.MediaItem;

import java.util.ArrayList;
import java.util.List;

public final class ProfileDetails extends ProfileBaseItem implements Parcelable, DetailsContract {
    public ProfileDetails() {
    }

    @Override
    public String getContentType() {
        // Tags the content with the simple class name, "ProfileDetails".
        return ProfileDetails.class.getSimpleName();
    }

    @SerializedName("founded")
    private String founded;

    public final String getFounded() {
        return this.founded;
    }

    public final void setFounded(String founded) {
        this.founded = founded;
    }

    @SerializedName("name_additional")
    private String nameAdditional;

    public final String getNameAdditional() {
        return this.nameAdditional;
    }

    @SerializedName("profile_text")
    private String profileText;

    public final String getProfileText() {
        return this.profileText;
    }

    public final void setProfileText(String profileText) {
        this.profileText = profileText;
    }

    @SerializedName("profile_lon")
    private Double longitude;

    public final Double getLongitude() {
        return this.longitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @SerializedName("deeplink")
    private String deeplink;

    public final String getDeeplink() {
        return this.deeplink;
    }

    @SerializedName("addinfo_one")
    private String addinfo1;

    public final String getAddinfo1() {
        return this.addinfo1;
    }

    public final void setAddinfo1(String addinfo1) {
        this.addinfo1 = addinfo1;
    }

    @SerializedName("addinfo_two")
    private String addinfo2;

    public final String getAddinfo2() {
        return this.addinfo2;
    }

    public final void setAddinfo2(String addinfo2) {
        this.addinfo2 = addinfo2;
    }

    @SerializedName("addinfo_three")
    private String addinfo3;

    public final String getAddinfo3() {
        return this.addinfo3;
    }

    public final void setAddinfo3(String addinfo3) {
        this.addinfo3 = addinfo3;
    }

    @SerializedName("industrial_sector")
    private String industrialSector;

    public final String getIndustrialSector() {
        return this.industrialSector;
    }

    public final void setIndustrialSector(String industrialSector) {
        this.industrialSector = industrialSector;
    }

    @SerializedName("service")
    private String service;


    public final String getService() {
        return this.service;
    }

    public final void setService(String service) {
        this.service = service;
    }

    @SerializedName("profile_lat")
    private Double latitude;

    public final Double getLatitude() {
        return this.latitude;
    }


    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    @SerializedName("slider_media")
    private ArrayList<MediaItem> sliderMedia;

    /**
     * Builds a new raw list with the main media first when present, followed by every slider item.
     * For example, main media plus three slider items gives four entries with the main one at
     * index 0.
     */
    public final List<MediaContract> getSliderImagesAsGalleryItems() {
        List list = new ArrayList();
        MediaItem media = this.getMedia();
        if (media != null) {
            list.add(media);
        }

        if (this.sliderMedia != null) {
            list.addAll(this.sliderMedia);
        }

        return list;
    }

    @Override
    public String getImageUrl() {
        MediaItem media = this.getMedia();
        if (media == null) {
            return null;
        }

        // Uses the static image URL of the main media, not its src.
        return media.getStatic_image_url();
    }

    /**
     * Builds an HTML fragment separated by <br>. Street, email and phone are skipped when blank,
     * zip and city only when null. For example, street "Main 1", zip "12345", city "Town", blank
     * email and phone "0123" give "Main 1<br>12345 Town<br>0123". If only email is present, the
     * result starts with <br>.
     */
    public final String getContact() {
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.isBlank(this.getStreet())) {
            builder.append(this.getStreet());
            builder.append("<br>");
        }

        if (this.getZip() != null) {
            builder.append(this.getZip());
            builder.append(" ");
        }

        if (this.getCity() != null) {
            builder.append(this.getCity());
        }

        if (!StringUtils.isBlank(this.getEmail())) {
            builder.append("<br>");
            builder.append(this.getEmail());
        }

        if (!StringUtils.isBlank(this.getPhone())) {
            builder.append("<br>");
            builder.append(this.getPhone());
        }

        return builder.toString();
    }

    @Override
    public List<MediaContract> getMediaList() {
        // Returns only the slider media, without the main media that getSliderImagesAsGalleryItems
        // puts first. The list is empty when there is none.
        ArrayList<MediaContract> mediaList = new ArrayList<MediaContract>();
        if (sliderMedia != null) {
            if (sliderMedia == null) {
                throw new NullPointerException();
            }
            mediaList.addAll(this.sliderMedia);
        }
        return mediaList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.profileText);
        dest.writeString(this.addinfo1);
        dest.writeString(this.addinfo2);
        dest.writeString(this.addinfo3);
        dest.writeString(this.industrialSector);
        dest.writeString(this.founded);
        dest.writeString(this.service);
        // The main media goes through the inherited getter here, and the constructor restores it
        // with setMedia at the same position.
        dest.writeParcelable(this.getMedia(), flags);
        // Both coordinates must be set. A null latitude or longitude throws NullPointerException
        // before the remaining values are written.
        Double coordinate = this.latitude;
        if (coordinate == null) {
            throw new NullPointerException();
        } else {
            dest.writeDouble(coordinate.doubleValue());
            coordinate = this.longitude;
            if (coordinate == null) {
                throw new NullPointerException();
            } else {
                dest.writeDouble(coordinate.doubleValue());
                // The constructor always reads this into a new list, so sliderMedia is non-null
                // after unparcelling.
                dest.writeTypedList(this.sliderMedia);
            }
        }
    }

    protected ProfileDetails(Parcel in) {
        // super(in) must consume exactly what super.writeToParcel wrote, because the reads below
        // continue from that position.
        super(in);
        this.profileText = in.readString();
        this.addinfo1 = in.readString();
        this.addinfo2 = in.readString();
        this.addinfo3 = in.readString();
        this.industrialSector = in.readString();
        this.founded = in.readString();
        this.service = in.readString();
        this.setMedia((MediaItem) in.readParcelable(ProfileDetails.class.getClassLoader()));
        // readDouble is autoboxed into the Double fields, so both coordinates are non-null after
        // unparcelling.
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        ArrayList<MediaItem> list = new ArrayList<MediaItem>();
        in.readTypedList(list, MediaItem.CREATOR);

        this.sliderMedia = list;

    }

    /**
     * Gives Kotlin-style access to CREATOR through Companion.getCREATOR(); the field itself is
     * public so that Parcel finds it.
     */
    public static final ProfileDetails.Companion Companion = new ProfileDetails.Companion();
    /**
     * Parcel looks this public static field up by name to recreate instances.
     */
    public static final android.os.Parcelable.Creator<ProfileDetails> CREATOR = new android.os.Parcelable.Creator<ProfileDetails>() {
        public ProfileDetails createFromParcel(Parcel in) {
            return new ProfileDetails(in);
        }

        public ProfileDetails[] newArray(int size) {
            return new ProfileDetails[size];
        }
    };

    /**
     * Cannot be created from outside this class, so the Companion field is its single instance.
     */
    public static final class Companion {
        public final android.os.Parcelable.Creator<ProfileDetails> getCREATOR() {
            return ProfileDetails.CREATOR;
        }

        private Companion() {
        }
    }
}
