/*
 * Groups calendar events by month and then by day, so a month view can fetch its days with one map
 * lookup. Each added event is placed by a year and month key, then by day of month within that
 * month's list. Events that share a day are kept together in one EventDay. The single Calendar
 * passed in converts every date, so its time zone decides which day an instant falls on, and each
 * call overwrites its time.
 */
package de.zendefen.app.ui.calenderview;

import de.zendefen.app.ui.calenderview.event.CalendarEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarEventIndex {

    /**
     * Scratch calendar shared by all methods; each date lookup moves it.
     */
    private Calendar calendar;

    /**
     * Each key joins the year and the zero-based Calendar month with an underscore.
     */
    private Map<String, List<EventDay>> eventsByMonth;

    public CalendarEventIndex(Calendar calendar){
        this.eventsByMonth = new HashMap<>();
        this.calendar = calendar;
    }

    /**
     * Looks up the month list for the instant and walks it linearly, comparing day of month.
     * Returns null when the month has no list or no stored day matches.
     */
    private EventDay findDay(long timeInMillis){
        calendar.setTimeInMillis(timeInMillis);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // The key is read before the loop because the loop moves the calendar to each stored day.
        String monthKey = monthKey(calendar);
        List<EventDay> days = eventsByMonth.get(monthKey);
        if(days != null){
            for(EventDay day : days){
                calendar.setTimeInMillis(day.getTimeInMillis());
                if(calendar.get(Calendar.DAY_OF_MONTH) == dayOfMonth){
                    return day;
                }
            }
        }
        return null;
    }

    private String monthKey(Calendar calendar){
        return calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.MONTH);
    }

    void addEvent(CalendarEvent event){
        calendar.setTimeInMillis(event.getTimeInMillis());
        String monthKey = monthKey(calendar);
        List<EventDay> eventsForMonth = eventsByMonth.get(monthKey);
        if(eventsForMonth == null){
            eventsForMonth = new ArrayList<>();
        }
        // findDay sets the calendar again itself, and monthKey was taken before, so the key is not
        // affected.
        EventDay dayToAdd = findDay(event.getTimeInMillis());
        if(dayToAdd == null){
            List<CalendarEvent> eventsForDay = new ArrayList<>();
            eventsForDay.add(event);
            dayToAdd = new EventDay(event.getTimeInMillis(), eventsForDay);
            eventsForMonth.add(dayToAdd);
        } else {
            dayToAdd.getEvents().add(event);
        }
        // The put runs even when the list already existed: it stores a newly created list and is
        // harmless otherwise.
        eventsByMonth.put(monthKey, eventsForMonth);
    }

    void addEvents(List<CalendarEvent> events){
        for(int i = 0, max = events.size(); i < max;i++){
            addEvent(events.get(i));
        }
    }

    /**
     * The month is zero-based, as in Calendar. Returns null when no event fell in that month.
     */
    List<EventDay> getEventsForMonth(int month, int year) {
        return eventsByMonth.get(year + "_" + month);
    }

    void clear() {
        this.eventsByMonth.clear();
    }
}
