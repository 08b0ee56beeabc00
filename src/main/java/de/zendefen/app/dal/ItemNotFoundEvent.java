package de.zendefen.app.dal;

/**
 * Bus event: the server answered a details request for this uid without a body.
 */
public class ItemNotFoundEvent {

    public ItemNotFoundEvent(String uid) {
    }
}
