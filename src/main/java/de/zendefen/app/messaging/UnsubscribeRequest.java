/*
 * Bus message carrying the token whose push subscription should end.
 */
package de.zendefen.app.messaging;

public class UnsubscribeRequest {
    private final String token;

    public UnsubscribeRequest(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
