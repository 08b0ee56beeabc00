package de.zendefen.app.model.messaging;

import java.util.ArrayList;
import java.util.List;

/**
 * The feeds this device is subscribed to, as /api/app/push/register and /getfeeds return them.
 */
public class FeedSubscriptionSettings extends MessagingIdentObject {
    private List<FeedSubscription> feeds = new ArrayList<>();

    public FeedSubscriptionSettings(String token) {
        super(token);
    }

    public List<FeedSubscription> getFeeds() {
        return feeds;
    }

    /**
     * Sets the allowed flag of the feed with the subscription's feed uid.
     */
    public void setFeedEnabled(FeedSubscription subscription, boolean allowed) {
        for (FeedSubscription feed : feeds) {
            if (feed.getFeedUid() != null && feed.getFeedUid().equals(subscription.getFeedUid())) {
                feed.setAllowed(allowed);
            }
        }
    }
}
