/*
 * Takes a controller, a calendar view and day-selection calls, but stores and acts on none of
 * them.
 */
package de.zendefen.app.ui.calenderview;

class CalendarEventHandler {
    CalendarEventHandler(CalendarController controller, CompactCalendarView compactCalendarView) {
    }

    void onDaySelected(CompactCalendarView.Listener selectedEvent) {
    }
}
