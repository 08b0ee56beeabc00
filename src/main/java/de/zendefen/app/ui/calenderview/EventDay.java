package de.zendefen.app.ui.calenderview;

import de.zendefen.app.ui.calenderview.event.CalendarEvent;

import java.util.List;

/**
 * One day of CalendarEventIndex with the events that fall on it.
 */
class EventDay {
    private final long timeInMillis;
    private final List<CalendarEvent> events;

    EventDay(long timeInMillis, List<CalendarEvent> events) {
        this.timeInMillis = timeInMillis;
        this.events = events;
    }

    long getTimeInMillis() {
        return timeInMillis;
    }

    List<CalendarEvent> getEvents() {
        return events;
    }
}
