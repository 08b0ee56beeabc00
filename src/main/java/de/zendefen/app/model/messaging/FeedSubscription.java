/*
 * Gson model for a subscription to one feed, identified by feed_uid and labelled by feed_label.
 * The token is stored in MessagingIdentObject through setToken.
 */
package de.zendefen.app.model.messaging;

import com.google.gson.annotations.SerializedName;

public class FeedSubscription
extends MessagingIdentObject {
    @SerializedName(value="feed_uid")
    private String feedUid;
    @SerializedName(value="feed_label")
    private String title;
    private boolean allowed;

    public String getFeedUid() {
        return this.feedUid;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isAllowed() {
        return this.allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public FeedSubscription(String feedUid, String token, boolean allowed) {
        this.feedUid = feedUid;
        this.setToken(token);
        this.allowed = allowed;
    }

    /**
     * Leaves the token unset and allowed at false.
     */
    public FeedSubscription(String feedUid) {
        this.feedUid = feedUid;
    }

    public FeedSubscription() {
    }
}
