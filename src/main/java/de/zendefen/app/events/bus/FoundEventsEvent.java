package de.zendefen.app.events.bus;

/**
 * Bus event carrying the number of list entries left after filtering.
 */
public class FoundEventsEvent {
    private final int count;

    public FoundEventsEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
