/*
 * Pairs a feed subscription with its allowed flag, which is read once at construction.
 */
package de.zendefen.app.messaging.events;

import de.zendefen.app.model.messaging.FeedSubscription;

public class SubscriptionState {
    private final FeedSubscription subscription;
    private final boolean allowed;

    public SubscriptionState(FeedSubscription subscription) {
        this.subscription = subscription;
        // Snapshot of the flag at construction: later changes to the subscription's allowed state
        // do not show in isAllowed, and a null subscription throws a NullPointerException here.
        allowed = subscription.isAllowed();
    }

    public FeedSubscription getSubscription() {
        return subscription;
    }

    public boolean isAllowed() {
        return allowed;
    }
}
