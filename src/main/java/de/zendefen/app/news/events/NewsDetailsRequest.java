/*
 * Request event asking for the details of the news entry with this UID.
 */
package de.zendefen.app.news.events;

public class NewsDetailsRequest {

    private String uid;

    public NewsDetailsRequest(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
