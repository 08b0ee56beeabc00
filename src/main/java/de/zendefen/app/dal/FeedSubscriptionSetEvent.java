/*
 * Carries a ResponseBody as an event object; the body is stored as given and never read here.
 */
package de.zendefen.app.dal;

import okhttp3.ResponseBody;

public class FeedSubscriptionSetEvent {
    private final ResponseBody body;

    public FeedSubscriptionSetEvent(ResponseBody body) {
        this.body = body;
    }

    public ResponseBody getBody() {
        return body;
    }
}
