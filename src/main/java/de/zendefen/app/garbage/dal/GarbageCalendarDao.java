/*
 * Storage contract for a garbage calendar with its alarm days, offering observable LiveData reads
 * beside a blocking read, plus writes that insert a calendar returning a long id or save alarms.
 */
package de.zendefen.app.garbage.dal;

import androidx.lifecycle.LiveData;

import de.zendefen.app.model.garbage.CalendarWithAlarmDays;
import de.zendefen.app.model.garbage.GarbageAlarm;
import de.zendefen.app.model.garbage.GarbageCalendar;

import java.util.List;

public interface GarbageCalendarDao {

  LiveData<CalendarWithAlarmDays> observeCalendarWithAlarmDays();

  CalendarWithAlarmDays getCalendarWithAlarmDays();

  LiveData<CalendarWithAlarmDays> getCalendarWithAlarmDaysById(final long id);

  long insertCalendar(final GarbageCalendar calendar);

  void saveAlarms(final List<GarbageAlarm> alarms);
}
