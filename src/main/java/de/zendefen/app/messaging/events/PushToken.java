/*
 * Carries one push token string, set at construction and read through getToken.
 */
package de.zendefen.app.messaging.events;

public class PushToken {
    private String token;
    public PushToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
