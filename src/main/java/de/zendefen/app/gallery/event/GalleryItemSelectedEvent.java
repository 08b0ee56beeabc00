/*
 * Immutable event holding a selected media item, its position and two flags, with value-based
 * equals, hashCode and toString over all four fields.
 */
package de.zendefen.app.gallery.event;

import de.zendefen.app.model.media.MediaContract;

public final class GalleryItemSelectedEvent {

    private final MediaContract item;
    private final int position;
    private final boolean isThumb;
    private final boolean isSingleImage;

    public final int getPosition() {
        return this.position;
    }

    public final boolean isThumb() {
        return this.isThumb;
    }

    public GalleryItemSelectedEvent(MediaContract galleryItem, int position, boolean isThumb, boolean isSingleImage) {
        this.item = galleryItem;
        this.position = position;
        this.isThumb = isThumb;
        this.isSingleImage = isSingleImage;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GalleryItemSelectedEvent) {
                GalleryItemSelectedEvent event = (GalleryItemSelectedEvent) other;
                // Items are compared with equals, and two null items count as equal.
                boolean sameItem = this.item == null ? event.item == null : this.item.equals(event.item);
                if (sameItem && this.position == event.position && this.isThumb == event.isThumb && this.isSingleImage == event.isSingleImage) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        MediaContract item = this.item;
        // Fields are combined with the factor 31 in int arithmetic, which may wrap. For a null
        // item, position 2, isThumb true and isSingleImage false, the result is (2*31+1)*31 =
        // 1953.
        int result = ((item != null ? item.hashCode() : 0) * 31 + this.position) * 31;
        result = (result + (this.isThumb ? 1 : 0)) * 31;
        return result + (this.isSingleImage ? 1 : 0);
    }

    @Override
    public String toString() {
        return "GalleryItemSelectedEvent(item=" + this.item + ", position=" + this.position + ", isThumb=" + this.isThumb + ", isSingleImage=" + this.isSingleImage + ")";
    }
}
