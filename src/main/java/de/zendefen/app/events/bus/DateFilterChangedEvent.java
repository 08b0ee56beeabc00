package de.zendefen.app.events.bus;

/**
 * Bus event carrying a date range picked in the ZeitraumPickerDialog, both ends in epoch millis.
 */
public class DateFilterChangedEvent {
    private final long fromDate;
    private final long toDate;

    public DateFilterChangedEvent(long fromDate, long toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    public long getFromDate() {
        return fromDate;
    }

    public long getToDate() {
        return toDate;
    }
}
