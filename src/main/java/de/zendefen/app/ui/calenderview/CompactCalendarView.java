package de.zendefen.app.ui.calenderview;

/**
 * The compact calendar widget; CalendarEventHandler names it and its day-selection Listener.
 */
class CompactCalendarView {

    interface Listener {
    }
}
