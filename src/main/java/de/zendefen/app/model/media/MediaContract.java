package de.zendefen.app.model.media;

import android.os.Parcelable;

/**
 * One image or video of a gallery: what it is, where it is, and a still image to preview it.
 */
public interface MediaContract extends Parcelable {
    MediaType getMediaType();

    String getMediaUrl();

    String getPreviewUrl();
}
