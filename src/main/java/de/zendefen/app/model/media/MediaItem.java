package de.zendefen.app.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A medium as the server sends it: src is the file itself, static_image_url a still image of it
 * (for a video its preview), mime_type tells image from video.
 */
public class MediaItem implements MediaContract {

    private String src;

    private String static_image_url;

    @SerializedName("mime_type")
    private String mimeType;

    public MediaItem() {
    }

    protected MediaItem(Parcel in) {
        src = in.readString();
        static_image_url = in.readString();
        mimeType = in.readString();
    }

    public String getSrc() {
        return src;
    }

    public String getStatic_image_url() {
        return static_image_url;
    }

    @Override
    public MediaType getMediaType() {
        return MediaContractKt.mediaTypeOf(mimeType);
    }

    @Override
    public String getMediaUrl() {
        return src;
    }

    /**
     * The still image, or the file itself when there is none.
     */
    @Override
    public String getPreviewUrl() {
        return static_image_url != null ? static_image_url : src;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
        dest.writeString(static_image_url);
        dest.writeString(mimeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
