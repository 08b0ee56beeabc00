/*
 * Lets the user set up a garbage collection alarm: region, street, notification day, time and
 * which garbage types to be reminded of. The screen opens and closes with a circular reveal built
 * from the settings passed to newInstance. All edits go into the calendar held by an
 * activity-scoped GarbageCalendarViewModel. onViewCreated loads or creates that calendar and fills
 * the views before it wires the listeners that write changes back. Picking a street looks up this
 * year's collect days, which decide the enabled garbage types and the commit button; committing
 * hands the save result to CalendarSavedObserver.
 */
package de.zendefen.app.garbage.alarmsettings

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TimePicker

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.snackbar.Snackbar

import de.bds.unserbaddriburg.R
import de.zendefen.app.animation.transition.RevealAnimationEndListener
import de.zendefen.app.animation.transition.RevealAnimationSetting
import de.zendefen.app.animation.transition.RevealAnimations
import de.zendefen.app.animation.transition.RevealAnimations.TransitionEndCallback
import de.zendefen.app.animation.transition.RevealAnimations.TransitionEndCallback.TransitionMarker
import de.zendefen.app.dal.BaseDataObjectWithTitle
import de.zendefen.app.dal.Status
import de.zendefen.app.endpoint.CompoundButtonKt.enableAndCheck
import de.zendefen.app.endpoint.LiveDataKt.observeOnce
import de.zendefen.app.model.garbage.CalendarWithAlarmDays
import de.zendefen.app.model.garbage.GarbageRegion
import de.zendefen.app.model.garbage.GarbageRegionStreet
import de.zendefen.app.model.garbage.GarbageType
import de.zendefen.app.model.garbage.NotificationDayType
import de.zendefen.app.ui.ApplicationFragment
import de.zendefen.app.util.Logger
import de.zendefen.app.util.ServiceProvider

import kotlinx.android.synthetic.main.garbage_settings_fragment.*

import org.joda.time.DateTime

class GarbageAlarmSettingsFragment : ApplicationFragment(), TransitionEndCallback, TimePickerDialog.OnTimeSetListener {

    /**
     * Read from resources in onCreate and 0 until then; onCreateView relies on onCreate having run
     * first.
     */
    private var primaryColor: Int = 0
    private var backgroundColor: Int = 0
    /**
     * Tints the commit button's background grey while it is disabled; setCommitEnabled removes it
     * again.
     */
    private var greyColorFilter: ColorFilter? = null
    /**
     * Assigned in onViewCreated; any access before that throws because of lateinit.
     */
    private lateinit var viewModel: GarbageCalendarViewModel

    companion object {
        val logTag = Logger.truncateTag(GarbageAlarmSettingsFragment::class.java.simpleName)

        /**
         * A null calId is stored as 0, which loadCalendar treats as "no saved calendar":
         * newInstance(s, null) and newInstance(s, 0) both open a new calendar, while 42 loads
         * calendar 42.
         */
        fun newInstance(revealSettings: RevealAnimationSetting, calId: Long?): GarbageAlarmSettingsFragment {
            val fragment = GarbageAlarmSettingsFragment()
            val args = Bundle()
            args.putParcelable("ARG_REVEAL_SETTINGS", revealSettings)
            args.putLong("ARG_CAL_ID", calId ?: 0L)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        primaryColor = resources.getColor(R.color.colorPrimary)
        backgroundColor = resources.getColor(R.color.background_bottom_sheet)
        greyColorFilter = PorterDuffColorFilter(
                resources.getColor(R.color.light_grey), PorterDuff.Mode.SRC_IN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.garbage_settings_fragment, container, false)
        // The reveal settings argument is required: the cast to non-null RevealAnimationSetting
        // throws if the fragment was not built through newInstance. The reveal runs from
        // primaryColor to backgroundColor.
        val revealSettings = arguments?.getParcelable<Parcelable>("ARG_REVEAL_SETTINGS") as RevealAnimationSetting
        RevealAnimations.revealWhenLaidOut(context, rootView, revealSettings, primaryColor, backgroundColor, NoOpRevealEndListener)
        return rootView
    }

    /**
     * Plays the reveal in reverse with the two colors swapped, and dismisses the fragment only
     * after that animation has ended.
     */
    override fun onTransitionEnd(marker: TransitionMarker?) {
        RevealAnimations.hideWithReveal(
                context,
                view,
                arguments!!.getParcelable<Parcelable>("ARG_REVEAL_SETTINGS") as RevealAnimationSetting,
                backgroundColor, primaryColor, object : RevealAnimationEndListener {
            override fun onRevealAnimationEnd() {
                // The qualified super is needed because this runs inside the anonymous listener;
                // it calls the fragment's inherited dismiss.
                super@GarbageAlarmSettingsFragment.dismiss()
            }
        })
    }

    /**
     * Stores the picked time on the view model, then reads it back from the first alarm so the
     * label shows the stored value in readable form.
     */
    override fun onTimeSet(picker: TimePicker?, hourOfDay: Int, minute: Int) {
        viewModel.setNotificationTime(hourOfDay, minute)
        txtTime.text = viewModel.calendar.value?.alarms?.get(0)?.getReadableTime()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txtGarbageTypesNotAvailable.visibility = View.GONE

        Log.d(logTag, "onViewCreated")
        val garbageUseCase = ServiceProvider.instance.createGarbageUseCase(activity!!.applicationContext)
        // Scoped to the activity, so the edited calendar lives as long as the activity; the
        // garbage use case serves as the provider's factory.
        viewModel = ViewModelProviders.of(activity!!, garbageUseCase).get(GarbageCalendarViewModel::class.java)

        viewModel.calendar.value?.calendar?.regionId?.toLong()

        // Loading runs before the listeners below exist. For a new calendar, showCalendar runs
        // synchronously here, so its checkbox and radio assignments do not call back into the view
        // model.
        loadCalendar()

        // Only ACTION_UP opens the region picker and consumes the event; other actions return
        // false, so the view's own touch handling still runs.
        txtLocation.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                Logger.log(logTag, "txtLocation.onClick")
                showRegionPicker()
                true
            } else {
                false
            }
        }

        txtStreet.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                Logger.log(logTag, "txtStreet.onClick")
                showStreetPicker()
                true
            } else {
                false
            }
        }

        alarmDaysRBGroup.setOnCheckedChangeListener { _, checkedId ->
            updateNotificationDayType(checkedId)
        }

        txtTime.setOnClickListener {
            showTimePicker()
        }

        // One listener serves all four switches; the button id tells the view model which garbage
        // type changed.
        val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            onGarbageTypeCheckedChanged(buttonView, isChecked)
        }

        rbBio.setOnCheckedChangeListener(onCheckedChangeListener)
        rbAltpapier.setOnCheckedChangeListener(onCheckedChangeListener)
        rbRestmull.setOnCheckedChangeListener(onCheckedChangeListener)
        rbGelber.setOnCheckedChangeListener(onCheckedChangeListener)

        btnCommit.setOnClickListener {
            commitCalendar()
        }
    }

    /**
     * A positive calId from the arguments loads that calendar once through observeOnce; any other
     * value shows a calendar that the view model creates.
     */
    private fun loadCalendar() {
        Log.d(logTag, "loadData calendar already there = ${viewModel.calendar.value}")

        val calId = arguments?.getLong("ARG_CAL_ID") ?: 0L

        if (calId > 0) {
            observeOnce(viewModel.loadCalendar(calId), this, Observer { calendar ->
                Log.d(logTag, "loadData calendar LOADED = ${viewModel.calendar.value}")
                showCalendar(calendar)
            })
        } else {
            showCalendar(viewModel.createCalendar())
        }
    }

    /**
     * Fills the form from the first alarm. When the calendar or its first alarm is null, only the
     * time label is touched and availability is not checked.
     */
    private fun showCalendar(calendar: CalendarWithAlarmDays?) {
        Log.d(logTag, "loadData setCalendar = ${viewModel.calendar.value}")

        txtTime.text = calendar?.getFirstAlarm()?.getReadableTime()

        val alarm = calendar?.getFirstAlarm()
        if (calendar != null && alarm != null) {
            txtLocation.text = calendar.calendar.regionName
            txtStreet.text = calendar.calendar.streetName
            txtTime.text = alarm.getReadableTime()

            selectNotificationDayType(alarm.notificationDayType)
            rbRestmull.isChecked = alarm.restmullEnabled
            rbBio.isChecked = alarm.bioEnabled
            rbAltpapier.isChecked = alarm.altpapierEnabled
            rbGelber.isChecked = alarm.gelberEnabled

            // Availability is checked after the saved switch states are applied, so types missing
            // from this year's collect days end up disabled and unchecked.
            checkGarbageAvailability()
        }
    }

    /**
     * Needs a calendar with at least one alarm, otherwise the !! throws. Every id other than
     * rbTwoDays, including -1 from a cleared group, maps to OneDayBefore.
     */
    private fun updateNotificationDayType(checkedId: Int) {
        var alarm = viewModel.calendar.value?.alarms?.get(0)

        if (checkedId != R.id.rbTwoDays) {
            alarm!!.notificationDayType = NotificationDayType.OneDayBefore.id
        } else {
            alarm!!.notificationDayType = NotificationDayType.TwoDaysBefore.id
        }
    }

    /**
     * Ids that match neither type leave the radio group unchanged.
     */
    private fun selectNotificationDayType(dayType: Int) {
        if (dayType == NotificationDayType.OneDayBefore.id) {
            alarmDaysRBGroup.check(R.id.rbOneDay)

        } else if (dayType == NotificationDayType.TwoDaysBefore.id) {
            alarmDaysRBGroup.check(R.id.rbTwoDays)
        }
    }

    /**
     * Observes this calendar year's collect days and acts only on SUCCESS. Example: days of types
     * Bio, Bio and Gelb give {Bio, Gelb}, so the Altpapier and Restmuell switches are disabled and
     * unchecked, the missing-types message names them, and commit stays enabled. An empty result
     * shows the error snackbar and disables commit.
     */
    private fun checkGarbageAvailability() {
        Logger.log(logTag, "checkGarbageAvailability")
        viewModel.loadCollectDays(DateTime().getYear()).observe(this, Observer { collectDays ->
            if (collectDays.status === Status.SUCCESS) {
                // LinkedHashSet drops repeated types and keeps first-seen order.
                val availableGarbageTypes = LinkedHashSet<GarbageType>()
                collectDays.data?.forEach { availableGarbageTypes.add(it.type) }
                Logger.log(logTag, "available garbage types: $availableGarbageTypes")

                if (availableGarbageTypes.isNotEmpty()) {
                    setGarbageTypeSwitches(availableGarbageTypes)
                } else {
                    view?.let { Snackbar.make(it, R.string.err_no_garbage_data, Snackbar.LENGTH_LONG).show() }
                }
                showMessageIfGarbageTypeMissing(availableGarbageTypes)
                setCommitEnabled(!availableGarbageTypes.isEmpty())
            }
        })
    }

    private fun setCommitEnabled(enable: Boolean) {
        btnCommit.isEnabled = enable
        if (enable) {
            // Null removes the grey tint so the background shows its normal color again.
            btnCommit.background.colorFilter = null
        } else {
            btnCommit.background.colorFilter = greyColorFilter
        }
    }

    private fun setGarbageTypeSwitches(availableGarbageTypes: Set<GarbageType>) {
        Logger.log(logTag, "setGarbageTypesSwitchesForGarbageTypes: $availableGarbageTypes")
        updateCheckBoxState(rbAltpapier, availableGarbageTypes.contains(GarbageType.Altpapier))
        updateCheckBoxState(rbRestmull, availableGarbageTypes.contains(GarbageType.Restmuell))
        updateCheckBoxState(rbGelber, availableGarbageTypes.contains(GarbageType.Gelb))
        updateCheckBoxState(rbBio, availableGarbageTypes.contains(GarbageType.Bio))
    }

    /**
     * Unavailable switches are disabled and unchecked. Unchecking fires the shared listener, so
     * the view model turns that type off too. Available switches keep their current checked state.
     */
    private fun updateCheckBoxState(checkBox: CompoundButton, available: Boolean) {
        checkBox.isEnabled = available
        if (!available) checkBox.isChecked = false
    }

    /**
     * Lists every GarbageType except the available ones and Unknown; if none remain, the message
     * is hidden.
     */
    private fun showMessageIfGarbageTypeMissing(availableGarbageTypes: Set<GarbageType>) {
        val hiddenGarbageTypes = GarbageType.values().toMutableSet()
        hiddenGarbageTypes.removeAll(availableGarbageTypes)
        hiddenGarbageTypes.remove(GarbageType.Unknown) //we do not want to show this

        if (hiddenGarbageTypes.isNotEmpty()) {
            txtGarbageTypesNotAvailable.visibility = View.VISIBLE
            txtGarbageTypesNotAvailable.text = String.format(
                    getString(R.string.garbage_types_not_available, GarbageType.Companion.commaSeparated(requireContext(), hiddenGarbageTypes)))
        } else {
            txtGarbageTypesNotAvailable.visibility = View.GONE
        }
        Logger.log(logTag, "showMessageIfGarbageTypeMissing: $hiddenGarbageTypes")
    }

    private fun onGarbageTypeCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.setNotificationEnabled(buttonView.id, isChecked)
    }

    /**
     * Picking a region replaces the region, clears the street and resets the garbage-type views.
     * Availability is not looked up again until a street is picked, because only showStreetPicker
     * calls checkGarbageAvailability.
     */
    private fun showRegionPicker() {
        val dialog = ItemPickerDialog.Factory.newInstance(ItemPickerDialog.Factory.getTYPE_REGION())
        dialog.setOnItemSelected { item: BaseDataObjectWithTitle ->
            viewModel.calendar.value?.calendar?.let {
                it.setRegion(item as GarbageRegion?)
                it.setStreet(null)
                txtLocation.text = it.regionName
                txtStreet.text = null
                resetGarbageTypeViews()
            }
        }
        dialog.show(requireFragmentManager(), ItemPickerDialog.Factory.getTAG())
    }


    private fun showStreetPicker() {
        // Without a region the street picker does not open; regionId serves only this check.
        val regionId = viewModel.calendar.value?.calendar?.regionId ?: return
        val dialog = ItemPickerDialog.Factory.newInstance(ItemPickerDialog.Factory.getTYPE_STREET())
        dialog.setOnItemSelected { item: BaseDataObjectWithTitle ->
            viewModel.calendar.value?.calendar?.let {
                it.setStreet(item as GarbageRegionStreet?)
                txtStreet.text = it.streetName
                checkGarbageAvailability()
            }
        }
        dialog.show(requireFragmentManager(), ItemPickerDialog.Factory.getTAG())
    }


    /**
     * Reuses a picker already registered under "timePicker", and otherwise creates one that
     * reports to onTimeSet. Hour and minute arguments are set only when the calendar has a first
     * alarm.
     */
    private fun showTimePicker() {
        var timePickerDialog = fragmentManager?.findFragmentByTag("timePicker") as TimePickerFragment?

        if (timePickerDialog == null) {
            timePickerDialog = TimePickerFragment()
            timePickerDialog.setOnTimeSetListener(this)
        }

        val args = Bundle()
        viewModel.calendar.value?.getFirstAlarm()?.let { args.putInt("hour", it.notificationHour) }
        viewModel.calendar.value?.getFirstAlarm()?.let { args.putInt("minute", it.notificationMinute) }
        timePickerDialog.arguments = args

        timePickerDialog.show(requireFragmentManager(), "timePicker")
    }

    /**
     * True only when a calendar exists and has both a region id and a street id.
     */
    private fun hasRegionAndStreet(): Boolean {
        val c = viewModel.calendar.value?.calendar
        val err = !(c == null || c.regionId == null || c.streetId == null)

        return err
    }

    /**
     * Without region and street it only shows a snackbar on rootview. Otherwise it observes the
     * save result with CalendarSavedObserver, which schedules notifications and posts
     * CALENDAR_SAVED.
     */
    private fun commitCalendar() {
        if (!hasRegionAndStreet()) {
            Snackbar.make(rootview, R.string.err_no_street_selected, Snackbar.LENGTH_LONG).show()
            return
        }

        viewModel.saveCalendar().observe(this, CalendarSavedObserver)
    }

    /**
     * Passes each switch to enableAndCheck and hides the missing-types message, since that message
     * referred to the previous street.
     */
    private fun resetGarbageTypeViews() {
        enableAndCheck(rbAltpapier)
        enableAndCheck(rbRestmull)
        enableAndCheck(rbGelber)
        enableAndCheck(rbBio)
        txtGarbageTypesNotAvailable.visibility = View.GONE
    }
}
