/*
 * Immutable holder for one UID string, fixed when the object is constructed.
 */
package de.zendefen.app.news.events;

/**
 * Holds a UID.
 */
public class UidCarrier {

    private final String uid;

    public UidCarrier(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
