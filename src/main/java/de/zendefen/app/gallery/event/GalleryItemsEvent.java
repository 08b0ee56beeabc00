/*
 * Wraps a list of gallery items in one event object; the list reference is kept and returned as
 * passed.
 */
package de.zendefen.app.gallery.event;

import de.zendefen.app.model.media.GalleryItem;

import java.util.List;

public final class GalleryItemsEvent {

    private final List<GalleryItem> items;

    public GalleryItemsEvent(List<GalleryItem> items) {
        this.items = items;
    }

    public final List<GalleryItem> getItems() {
        return this.items;
    }

}
