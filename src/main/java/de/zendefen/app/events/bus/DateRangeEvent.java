package de.zendefen.app.events.bus;

import org.joda.time.DateTime;

/**
 * Bus event carrying the date range the event list filters by.
 */
public class DateRangeEvent {
    private final DateTime from;
    private final DateTime to;

    public DateRangeEvent(DateTime from, DateTime to) {
        this.from = from;
        this.to = to;
    }

    public DateTime getFrom() {
        return from;
    }

    public DateTime getTo() {
        return to;
    }
}
