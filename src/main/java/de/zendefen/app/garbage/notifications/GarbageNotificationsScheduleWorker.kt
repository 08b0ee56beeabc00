/*
 * Reads the single calendar with its alarm settings from the database and, if it has a first
 * alarm, posts one notification titled with the calendar name and listing the garbage types of the
 * next pickup. doWork hands the loaded record to scheduleNotifications, which first registers the
 * channel on API 26 and later, then returns early without a first alarm. Otherwise it finds the
 * next alert from the start of today, builds the text and both pending intents, and posts the
 * notification under the fixed id 0. Tapping opens the garbage overview, and dismissing sends a
 * broadcast to GarbageReceiver.
 */
package de.zendefen.app.garbage.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import de.bds.unserbaddriburg.R
import de.zendefen.app.dal.database.GarbageModuleDatabase
import de.zendefen.app.garbage.GarbageOverviewActivity
import de.zendefen.app.garbage.dal.GarbageCalendarDao
import de.zendefen.app.messaging.NotificationChannelNames
import de.zendefen.app.model.garbage.CalendarWithAlarmDays
import de.zendefen.app.model.garbage.NotificationAlert
import de.zendefen.app.model.garbage.NotificationDayType
import de.zendefen.app.util.Logger
import org.joda.time.DateTime

/**
 * Worker that builds and shows the garbage collection notification
 * for the calendar's next pickup.
 */
class GarbageNotificationsScheduleWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    /**
     * The DAO comes from the shared database instance when the worker is constructed, and doWork
     * queries it synchronously on the worker's background thread.
     */
    private var calendarDao: GarbageCalendarDao = GarbageModuleDatabase.Companion.getInstance(applicationContext).garbageCalendarDao()
    private var tag = Logger.truncateTag(GarbageNotificationsScheduleWorker::class.simpleName!!)

    private fun createContentIntent(): PendingIntent {
        val resultIntent = Intent(context, GarbageOverviewActivity::class.java)
        // If the overview activity is already in the task, the activities above it are closed
        // instead of another copy being stacked on top.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // FLAG_ONE_SHOT lets this pending intent be sent only once, so the tap works a single time
        // per posted notification.
        return PendingIntent.getActivity(
            context,
            0,
            resultIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createAlarmIntent(): PendingIntent {
        val alarmIntent = Intent("de.bds.cityapp.SCHEDULE_GARBAGE_NOTIFY").setClass(context, GarbageReceiver::class.java)
        // This pending intent becomes the notification's delete intent, so the broadcast goes out
        // when the user dismisses it. Request code 200 keeps it apart from the content intent's
        // code 0.
        return PendingIntent.getBroadcast(context, 200, alarmIntent, PendingIntent.FLAG_IMMUTABLE)
    }

    private fun createNotificationChannel2() {
        // Create the NotificationChannel, but only on API 26+ because
// the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channelId = context.getString(R.string.garbage_notification_channel)
            val descriptionId = context.getString(R.string.garbage_channel_description)

            // The channel id doubles as its user-visible name. Registering an existing id again
            // does not create a duplicate, so calling this on every run is harmless.
            val notificationChannel = NotificationChannel(
                channelId,
                channelId,
                importance
            )
            notificationChannel.description = descriptionId

            // Register the channel with the system
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    private fun buildNotificationText(
            nextNotificationAlert: NotificationAlert?,
            dayType: NotificationDayType): String {
        // normal notification text
        var text: String = context.getString(R.string.garbage_notification_text)
        // The day type's string is put into the base text's format placeholder. The garbage type
        // names are then appended below it.
        val dayTypeString = context.getString(dayType.notificationStringRes)

        // format the text
        text = String.format(text, dayTypeString)

        // append garbage types to text
        if (nextNotificationAlert != null) {
                    // Each garbage type goes on its own line. A null alert or a null list leaves
                    // only the formatted base text.
                    nextNotificationAlert.garbageTypes?.forEach {

                        val garbageType = context.getString(it.stringResId)
                        text += "\n" + garbageType
                    }

        }
        return text
    }

    private fun scheduleNotifications(days: CalendarWithAlarmDays) {
        Logger.log(tag, "scheduleNotifications: $days")

        // create notification channel
        createNotificationChannel2()

        // bail if notification is not set up
        if (days.firstAlarm == null) {
            // The channel is already registered by this point, but no notification is built.
            return
        }

        // The time is cut to midnight so the next alert is picked by calendar day rather than by
        // the time the worker happens to run.
        val now = DateTime.now().withTimeAtStartOfDay()
        val nextNotificationAlert = days.getNextNotificationAlert(now)

        // INTENTS
        val title = String.format("%s %s",
                context.getString(R.string.abfuhr_notification_for),
                days.calendar.title)
        // Only the first alarm's day type decides the wording. The non-null assertion relies on
        // the early return above.
        val text = buildNotificationText(nextNotificationAlert, NotificationDayType.Companion.byId(days.firstAlarm!!.notificationDayType))

        val contentIntent = createContentIntent()

        val alarmIntent = createAlarmIntent()

        // Channel
        val notificationChannel = NotificationChannelNames.COMPANION.getGarbageChannelName(context)

        val builder = NotificationCompat.Builder(applicationContext, notificationChannel)
        builder.setSmallIcon(R.drawable.ic_garbage_can)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(NotificationCompat.BigTextStyle()
                        .bigText(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
        builder.setDeleteIntent(alarmIntent)

        // Zero is the default priority, which matters only before API 26, where no channel
        // importance applies.
        builder.setPriority(0)

        // This notification ID can be used to access our newly created notification
        val notificationId = 0
        // Because the id is fixed, each run replaces the previous garbage notification rather than
        // adding another.
        val notificationManager = NotificationManagerCompat.from(applicationContext)

        // Build the notification and notify the user!
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Loads the calendar with its alarm days and shows the notification for it.
     */
    override fun doWork(): Result {
        scheduleNotifications(calendarDao.getCalendarWithAlarmDays())

        // Success is reported even when the early return meant nothing was shown.
        return Result.success()
    }

}
