/*
 * Carries a single subscription key string, set once and read through getKey.
 */
package de.zendefen.app.messaging.events;

public class SubscriptionKey {
    private String key;

    public SubscriptionKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
