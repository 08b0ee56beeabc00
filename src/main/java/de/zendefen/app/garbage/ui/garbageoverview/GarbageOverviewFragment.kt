/*
 * Shows the stored garbage calendar. Once the view exists, it loads the calendar from an
 * activity-scoped view model. When a calendar arrives, it fills in the title and wires the edit
 * button. Only then does it start observing that year's collect days. Each Resource update toggles
 * the progress and empty views and replaces the adapter's rows. The edit button adds the alarm
 * settings fragment on top with a circular reveal that starts at the button.
 */
package de.zendefen.app.garbage.ui.garbageoverview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.bds.unserbaddriburg.R
import de.zendefen.app.animation.transition.RevealAnimationSetting
import de.zendefen.app.dal.Resource
import de.zendefen.app.dal.Status
import de.zendefen.app.endpoint.LiveDataKt.observeOnce
import de.zendefen.app.garbage.alarmsettings.GarbageAlarmSettingsFragment
import de.zendefen.app.model.garbage.CalendarWithAlarmDays
import de.zendefen.app.model.garbage.GarbageCollectDay
import de.zendefen.app.ui.recycler.StickyHeaderDecoration
import de.zendefen.app.util.ServiceProvider

import org.joda.time.DateTime

/**
 * The stored calendar: its title, the collection days of this year under sticky date headers, and
 * a button that opens the settings for the calendar.
 */
class GarbageOverviewFragment : Fragment() {

    companion object {
        fun newInstance() = GarbageOverviewFragment()
    }

    /**
     * The view model is obtained through the activity, so it lives as long as the activity and is
     * shared with anything else that requests it for that activity.
     */
    private lateinit var viewModel: GarbageOverviewViewModel
    private lateinit var adapter: GarbageCalendarAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.garbage_overview_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        viewModel = ViewModelProviders.of(activity, ServiceProvider.instance.createGarbageOverviewFactory(activity.applicationContext))
                .get(GarbageOverviewViewModel::class.java)
        adapter = GarbageCalendarAdapter(activity, ArrayList())
        val list = view.findViewById<RecyclerView>(android.R.id.list)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // The header height is 36 dp converted to pixels with the screen density. For example, at
        // density 2.0 the headers are 72 px high.
        list.addItemDecoration(StickyHeaderDecoration(resources.displayMetrics.density * 36, true,
                R.layout.garbage_overview_header, adapter.sectionCallback))

        // The year is read once, when the view is created. The same value feeds both the load and
        // the filter in showDays, so the two always agree.
        val year = DateTime().year
        observeOnce(viewModel.loadCalendar(), viewLifecycleOwner, Observer { calendar: CalendarWithAlarmDays? ->
            if (calendar == null) return@Observer
            view.findViewById<TextView>(R.id.txtTitle).text = calendar.calendar.title
            view.findViewById<View>(R.id.btnEdit).setOnClickListener { openEditor(it, calendar.calendar.id) }
            viewModel.loadCollectDays(year).observe(viewLifecycleOwner, Observer { showDays(it, year) })
        })
    }

    private fun showDays(days: Resource<List<GarbageCollectDay>>, year: Int) {
        // Returns without doing anything if the fragment no longer has a view when an update
        // arrives.
        val view = view ?: return
        // Drops days from other years. If data is null, the list is treated as empty.
        val items = days.data?.filter { it.year == year } ?: emptyList()
        // The progress view shows only while loading with nothing to show yet. The no-data view
        // shows only when loading has ended with no days. For example, a LOADING update that
        // already has cached days hides both views and shows the rows.
        view.findViewById<View>(R.id.fullscreenProgress).visibility =
                if (days.status == Status.LOADING && items.isEmpty()) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.noDataView).visibility =
                if (days.status != Status.LOADING && items.isEmpty()) View.VISIBLE else View.GONE
        adapter.setItems(items)
    }

    private fun openEditor(button: View, calendarId: Long?) {
        val location = IntArray(2)
        button.getLocationOnScreen(location)
        val root = requireView()
        // The reveal starts at the centre of the button on screen. For example, a 40×40 button at
        // (100, 200) gives (120, 220). The reveal spans the whole root view.
        val reveal = RevealAnimationSetting(location[0] + button.width / 2, location[1] + button.height / 2, root.width, root.height)
        // add rather than replace keeps the overview under the settings fragment. The logTag makes
        // the added fragment findable by tag.
        requireFragmentManager().beginTransaction()
                .add(R.id.contentContainer, GarbageAlarmSettingsFragment.newInstance(reveal, calendarId), GarbageAlarmSettingsFragment.logTag)
                .commit()
    }
}
