/*
 * Finds the calendar's next notification alert after the current time and enqueues one delayed
 * WorkManager job for it, passing the calendar id to GarbageNotificationsScheduleWorker. The delay
 * comes from getTimeUntil. All jobs share one unique work name, so each call replaces any job an
 * earlier call left pending.
 */
package de.zendefen.app.garbage.notifications;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import de.zendefen.app.model.garbage.CalendarWithAlarmDays;
import de.zendefen.app.model.garbage.NotificationAlert;
import de.zendefen.app.util.Logger;

import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public final class GarbageNotificationScheduler {
    private final CalendarWithAlarmDays calendar;
    private final String tag = "GarbageNotificationsScheduler";

    public GarbageNotificationScheduler(CalendarWithAlarmDays calendarWithAlarmDays) {
        this.calendar = calendarWithAlarmDays;
    }

    // The millis of the returned DateTime are the remaining delay until the alert.
    private final DateTime getTimeUntil(NotificationAlert notificationAlert) {
        // Subtracting the current epoch millis from the alert date leaves the difference as the
        // instant's millis: an alert at 10,000 ms with now at 4,000 ms gives 6,000, a six-second
        // delay.
        DateTime minus = notificationAlert.getNotificationDate().minus(DateTime.now().getMillis());
        return minus;
    }

    public final void schedule() {
        NotificationAlert nextNotificationAlert = this.calendar.getNextNotificationAlert(DateTime.now());
        if (nextNotificationAlert != null) {
            DateTime timeUntil = getTimeUntil(nextNotificationAlert);
            Logger.Companion.log(this.tag, "Next alarm will be triggered in " + (timeUntil.getMillis() / 1000) + " seconds for " + nextNotificationAlert);
            // A delay of 0 still enqueues an immediate job, while an alert already in the past
            // gives a negative delay and nothing is enqueued.
            if (timeUntil.getMillis() > -1) {
                Data data = new Data.Builder().putLong("CALENDAR_ID", this.calendar.getCalendar().getId()).build();
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GarbageNotificationsScheduleWorker.class).setInitialDelay(timeUntil.getMillis(), TimeUnit.MILLISECONDS).setInputData(data).addTag("NOTIFICATION_TAG").build();
                WorkManager.getInstance().enqueueUniqueWork("NOTIFICATION_TAG", ExistingWorkPolicy.REPLACE, request);
            }
        }
    }
}
