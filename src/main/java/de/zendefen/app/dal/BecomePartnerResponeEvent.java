package de.zendefen.app.dal;

/**
 * Bus event answering a become-partner request; the response is null when the request failed.
 */
public class BecomePartnerResponeEvent {

    private final SimpleResponse response;

    public BecomePartnerResponeEvent(SimpleResponse response) {
        this.response = response;
    }

    public SimpleResponse getResponse() {
        return response;
    }
}
