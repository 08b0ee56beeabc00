package de.zendefen.app.gallery;

import android.view.View;

import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.gallery.event.GalleryItemSelectedEvent;
import de.zendefen.app.model.media.MediaContract;

/**
 * A tap on a media page: posts a GalleryItemSelectedEvent that is not a thumbnail click, so the
 * details screen opens its current media.
 */
public final class MediaClickListener implements View.OnClickListener {
    private final MediaContract mediaItem;

    public MediaClickListener(MediaContract mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public void onClick(View v) {
        BusProvider.getBus().post(new GalleryItemSelectedEvent(mediaItem, -1, false, false));
    }
}
