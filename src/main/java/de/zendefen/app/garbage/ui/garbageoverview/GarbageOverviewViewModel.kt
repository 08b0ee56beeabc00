/*
 * Keeps the LiveData returned by the repository's calendar load and reads its current value on
 * demand to build calendar events, find the index of a clicked date and request the collect days
 * for the calendar's street. loadCalendar has to run first. Until then, or until the LiveData
 * holds a value, the other methods return an empty list, -1 or an empty MutableLiveData.
 * loadColors fills a color per garbage type from resources.
 */
package de.zendefen.app.garbage.ui.garbageoverview

import android.content.Context
import android.graphics.Color

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.zendefen.app.dal.Resource
import de.zendefen.app.garbage.repository.GarbageDataRepository
import de.zendefen.app.model.garbage.CalendarWithAlarmDays
import de.zendefen.app.model.garbage.GarbageCollectDay
import de.zendefen.app.model.garbage.GarbageType
import de.zendefen.app.ui.calenderview.event.CalendarEvent

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class GarbageOverviewViewModel(private val garbageRepository: GarbageDataRepository) : ViewModel() {

    /**
     * Set by loadCalendar and null before that; even when set, its value stays null until the
     * repository delivers.
     */
    private var calendarData: LiveData<CalendarWithAlarmDays>? = null
    private var colorByType = HashMap<GarbageType, Int>()

    fun buildCalendarEntries(): List<CalendarEvent> {
        val eventList = ArrayList<CalendarEvent>()

        if (calendarData == null || calendarData!!.value == null || calendarData!!.value!!.collectDays == null)
            return eventList

        for (garbageInfo in calendarData!!.value!!.collectDays!!) {
            // Any type missing from the map is drawn gray, for example when loadColors has not run
            // yet.
            val color = if (colorByType[garbageInfo.type] == null) Color.GRAY else colorByType[garbageInfo.type]!!
            // Each event is placed at the removal date in milliseconds and carries the collect day
            // itself as payload.
            eventList.add(CalendarEvent(color, garbageInfo.removalDate.millis, garbageInfo))
        }

        return eventList
    }

    fun loadCalendar(): LiveData<CalendarWithAlarmDays> {
        calendarData = garbageRepository.loadCalendarWithAlarmDays()
        return calendarData as LiveData<CalendarWithAlarmDays>
    }

    fun loadCollectDays(year: Int): LiveData<Resource<List<GarbageCollectDay>>> {
        if (calendarData == null || calendarData!!.value == null || calendarData!!.value!!.calendar == null
                || calendarData!!.value!!.calendar!!.streetId == null)
            // This MutableLiveData has no value set, so observers get nothing instead of an error.
            return MutableLiveData()

        return garbageRepository.loadGarbageDays(calendarData!!.value!!.calendar!!.streetId!!, year)
    }

    fun getCalendarData(): LiveData<CalendarWithAlarmDays>? {
        return calendarData
    }

    fun indexOfDate(dateClicked: Date): Int {
        if (calendarData == null || calendarData!!.value == null || calendarData!!.value!!.collectDays == null) {
            return -1
        }

        for (garbageInfo in calendarData!!.value!!.collectDays!!) {
            if (garbageInfo.removalDate.isEqual(dateClicked.time)) {
                // indexOf searches the list again from the start and returns the position of the
                // first element equal to garbageInfo.
                return calendarData!!.value!!.collectDays!!.indexOf(garbageInfo)
            }
        }

        return -1
    }

    fun loadColors(context: Context) {
        // A fresh map replaces the old one, so each call rebuilds every color from the given
        // context.
        colorByType = HashMap()
        for (type in GarbageType.values()) {
            colorByType[type] = context.resources.getColor(type.colorResid)
        }
    }
}
