/*
 * Reuses MediaItem's fields and Parcel layout unchanged and adds only a creator, so unparceling
 * yields a GalleryItem rather than a MediaItem.
 */
package de.zendefen.app.model.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of an item's gallery (/api/base/gallery/get), shaped like a MediaItem.
 */
public class GalleryItem extends MediaItem {

    public GalleryItem() {
    }

    protected GalleryItem(Parcel in) {
        // Reads src, static_image_url and mimeType in MediaItem's order.
        super(in);
    }

    public static final Parcelable.Creator<GalleryItem> CREATOR = new Parcelable.Creator<GalleryItem>() {
        @Override
        public GalleryItem createFromParcel(Parcel in) {
            return new GalleryItem(in);
        }

        @Override
        public GalleryItem[] newArray(int size) {
            return new GalleryItem[size];
        }
    };
}
