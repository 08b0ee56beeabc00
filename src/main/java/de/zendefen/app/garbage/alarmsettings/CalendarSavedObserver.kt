/*
 * Reacts to a saved calendar by scheduling its garbage notifications and then announcing the save
 * on the app bus.
 */
package de.zendefen.app.garbage.alarmsettings

import androidx.lifecycle.Observer

import de.zendefen.app.bus.BusProvider
import de.zendefen.app.garbage.events.GarbageActions
import de.zendefen.app.garbage.notifications.GarbageNotificationScheduler
import de.zendefen.app.model.garbage.CalendarWithAlarmDays
import de.zendefen.app.util.Logger

internal object CalendarSavedObserver : Observer<CalendarWithAlarmDays> {
    override fun onChanged(calendar: CalendarWithAlarmDays) {
        Logger.log(GarbageAlarmSettingsFragment.logTag, "save Calendar observer notified")
        // The scheduler is built from the saved calendar, and schedule() is called before the
        // CALENDAR_SAVED event is posted.
        val scheduler = GarbageNotificationScheduler(calendar)
        scheduler.schedule()

        BusProvider.getInstance().post(GarbageActions.CALENDAR_SAVED)
    }
}
