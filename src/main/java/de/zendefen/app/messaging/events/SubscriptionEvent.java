/*
 * Describes a change to a feed subscription as an event, pairing the kind of change with the
 * subscription settings it concerns. Both values are fixed at construction and exposed only
 * through getters.
 */
package de.zendefen.app.messaging.events;

import de.zendefen.app.model.messaging.FeedSubscriptionSettings;

public class SubscriptionEvent {
    /**
     * The constructor takes type and settings independently, so nothing here checks that the
     * settings fit the type or are non-null.
     */
    public enum SubscriptionEventType {
        Subscribed,
        SubscriptionSettingsChanged,
        Unsubscribed,
        TokenRefreshed
    }

    private final SubscriptionEventType type;
    private final FeedSubscriptionSettings settings;

    public SubscriptionEvent(SubscriptionEventType type, FeedSubscriptionSettings settings) {
        this.type = type;
        this.settings = settings;
    }

    public FeedSubscriptionSettings getSettings() {
        return settings;
    }

    public SubscriptionEventType getType() {
        return type;
    }
}
