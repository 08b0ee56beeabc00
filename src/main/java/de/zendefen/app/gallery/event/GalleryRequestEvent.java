package de.zendefen.app.gallery.event;

/**
 * Bus event asking for the gallery of an entity.
 */
public class GalleryRequestEvent {

    private final String uid;

    public GalleryRequestEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
