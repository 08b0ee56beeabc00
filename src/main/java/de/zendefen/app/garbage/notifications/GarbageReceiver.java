/*
 * Reacts to the schedule-garbage-notify broadcast by loading the calendar with its alarm days and,
 * once that data arrives, scheduling the next alert through GarbageNotificationScheduler.
 * onReceive stores the LiveData in calendarLiveData before observing it, and the observer reads
 * that field to detach itself from the same instance.
 */
package de.zendefen.app.garbage.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import de.zendefen.app.model.garbage.CalendarWithAlarmDays;
import de.zendefen.app.util.ServiceProvider;

public final class GarbageReceiver extends BroadcastReceiver {
    private final String tag = "NotifSchedBRr";
    /**
     * Set in onReceive on each matching broadcast and null until the first one arrives.
     */
    private LiveData<CalendarWithAlarmDays> calendarLiveData;

    /**
     * The first calendar emission reschedules the next alert and detaches the observer; a null calendar only logs a warning.
     */
    private final Observer<CalendarWithAlarmDays> calendarObserver = new Observer<CalendarWithAlarmDays>() {
        @Override
        public final void onChanged(CalendarWithAlarmDays calendarWithAlarmDays) {
            if (GarbageReceiver.this.calendarLiveData != null) {
                GarbageReceiver.this.calendarLiveData.removeObserver(this);
            }
            if (calendarWithAlarmDays != null) {
                GarbageReceiver.this.scheduleNextNotification(calendarWithAlarmDays);
            } else {
                Log.w(GarbageReceiver.this.tag, "No GarbageCalendar data available");
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        String str;
        Log.d(this.tag, "onReceive GarbageNotificationScheduleBroadcastReceiver " + intent + "?.action");
        // A null intent or a null action fails the equals check below, so such broadcasts are
        // ignored.
        if (intent != null) {
            str = intent.getAction();
        } else {
            str = null;
        }
        if ("de.bds.cityapp.SCHEDULE_GARBAGE_NOTIFY".equals(str)) {
            Log.d(this.tag, "onReceive GarbageNotificationScheduleBroadcastReceiver");
            // Without a context no repository can be created, so nothing is loaded or scheduled.
            if (context != null) {
                // observeForever has no lifecycle owner, so the observer removes itself after the
                // first calendar emission.
                this.calendarLiveData = ServiceProvider.instance.createGarbageRepository(context).loadCalendarWithAlarmDays();
                this.calendarLiveData.observeForever(this.calendarObserver);
            }
        }
    }

    /**
     * Builds a fresh scheduler for each emitted calendar rather than keeping one across
     * broadcasts.
     */
    private final void scheduleNextNotification(CalendarWithAlarmDays calendarWithAlarmDays) {
        Log.d(this.tag, "scheduleNextNotification");
        new GarbageNotificationScheduler(calendarWithAlarmDays).schedule();
    }
}
