/*
 * Request event naming, by UID, the item whose gallery is wanted.
 */
package de.zendefen.app.news.events;

public class GalleryRequest {

    private String uid;

    public GalleryRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
