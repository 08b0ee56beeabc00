/*
 * Holds one garbage reminder's settings: its calendar, a notification day type, a time of day and
 * one switch per garbage kind, all four on and 20:00 by default.
 */
package de.zendefen.app.model.garbage

import java.text.DateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

data class GarbageAlarm(
        var id: Long? = null,
        var calendarId: Long? = null,
        var notificationDayType: Int = NotificationDayType.OneDayBefore.id,
        var notificationHour: Int = 20,
        var notificationMinute: Int = 0,
        var restmullEnabled: Boolean = true,
        var bioEnabled: Boolean = true,
        var altpapierEnabled: Boolean = true,
        var gelberEnabled: Boolean = true
) {
    /**
     * Any type other than the four listed yields false.
     */
    fun containsGarbageType(type: GarbageType): Boolean {
        return when (type) {
            GarbageType.Restmuell -> restmullEnabled
            GarbageType.Bio -> bioEnabled
            GarbageType.Altpapier -> altpapierEnabled
            GarbageType.Gelb -> gelberEnabled
            else -> false
        }
    }

    fun getReadableTime(): String {
        // Only hour and minute are replaced, so 20 and 0 show as "20:00" in a German locale.
        val c = GregorianCalendar()
        c[Calendar.HOUR_OF_DAY] = notificationHour
        c[Calendar.MINUTE] = notificationMinute
        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(c.time)
    }
}
