package de.zendefen.app.model.messaging;

/**
 * Base of the push-messaging payloads: the device token that identifies this installation.
 */
public class MessagingIdentObject {
    private String token;

    public MessagingIdentObject() {
    }

    public MessagingIdentObject(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
