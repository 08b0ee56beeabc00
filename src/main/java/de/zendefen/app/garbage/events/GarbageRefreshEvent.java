/*
 * Payload-free singleton event that the activity posts on every resume.
 */
package de.zendefen.app.garbage.events;

public final class GarbageRefreshEvent {
    public static final GarbageRefreshEvent INSTANCE = new GarbageRefreshEvent();

    private GarbageRefreshEvent() {
    }
}
