/*
 * Holds only the feed uid, which Gson fills from the feed_uid key.
 */
package de.zendefen.app.model.messaging;

import com.google.gson.annotations.SerializedName;

/**
 * One feed of /api/app/push/feedlist.
 */
public class FeedItem {
    @SerializedName("feed_uid")
    private String feedUid;

    public String getFeedUid() {
        return feedUid;
    }
}
