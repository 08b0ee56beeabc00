/*
 * Carries one feed subscription as an event payload, set in the constructor and returned unchanged
 * by its getter.
 */
package de.zendefen.app.messaging.events;

import de.zendefen.app.model.messaging.FeedSubscription;

public class SubscriptionHolder {
    private FeedSubscription subscription;

    public SubscriptionHolder(FeedSubscription subscription) {
        this.subscription = subscription;
    }

    public FeedSubscription getSubscription() {
        return subscription;
    }

}
