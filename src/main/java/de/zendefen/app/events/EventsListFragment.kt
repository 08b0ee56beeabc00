/*
 * Shows a filterable list of events, narrowed by free-text search, category, location and a date
 * range. Data arrives over the event bus: loadData posts a LoadEventsRequest, and the
 * EventItemsLoadedEvent reply stores allItems, rebuilds the category and location choices, and
 * runs applyFilters. Date changes go through setDateRange, which posts a DateRangeEvent that
 * onFilterEvent turns back into state and a refilter. applyFilters reports the match count with a
 * FoundEventsEvent that onFoundEvents shows as text. The annotated handlers receive events only
 * between onResume and onPause, because that is when the fragment is registered on the bus.
 */
package de.zendefen.app.events

import android.animation.Animator
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetBehavior

import com.squareup.otto.Subscribe

import de.bds.unserbaddriburg.R
import de.zendefen.app.ViewIds
import de.zendefen.app.dal.BaseDataObjectWithTitle
import de.zendefen.app.events.bus.DateFilterChangedEvent
import de.zendefen.app.events.bus.DateRangeEvent
import de.zendefen.app.events.bus.EventClickedEvent
import de.zendefen.app.events.bus.EventItemsLoadedEvent
import de.zendefen.app.events.bus.EventLocationSelectedEvent
import de.zendefen.app.events.bus.FoundEventsEvent
import de.zendefen.app.events.bus.LoadEventsRequest
import de.zendefen.app.model.events.EventBaseItem
import de.zendefen.app.model.events.EventCategory
import de.zendefen.app.model.events.EventLocation
import de.zendefen.app.navigation.NavigationHelper
import de.zendefen.app.ui.recycler.BaseListAdapter
import de.zendefen.app.ui.recycler.SimpleRecyclerWithCategoryFilterFragment
import de.zendefen.app.ui.widget.CustomFontTextInputEditText
import de.zendefen.app.ui.widget.CustomFontTextView
import de.zendefen.app.util.DateFilterStore
import de.zendefen.app.util.KeyboardUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.GregorianCalendar

import org.joda.time.DateTime

class EventsListFragment : SimpleRecyclerWithCategoryFilterFragment<EventBaseItem, BaseDataObjectWithTitle>() {
    /**
     * Location choices for the bottom sheet. This stays null until the first load reaches
     * setLocationOptions.
     */
    private var adapter2: EventLocationAdapter? = null
    private var selectedLocation: EventLocation? = null
    /**
     * The active range, first set in onCreate. onCalendarClick, onViewCreated and the date check
     * in applyFilters rely on both ends being non-null.
     */
    private var dateFrom: DateTime? = null
    private var dateTo: DateTime? = null

    private val treeMap = TreeMap<Any, Any>()
    /**
     * Starts true so the setSearchExpanded(false) call in onViewCreated collapses the search panel
     * when the view first appears.
     */
    private var searchExpanded = true

    /**
     * Rebuilds the visible list from allItems on every call, without changing allItems. An item
     * stays only if it passes all four tests: location, category, search text and date. It needs
     * the search view to exist, so it must not run before onViewCreated or after the view is gone.
     */
    private fun applyFilters() {
        val editText = view?.findViewById<CustomFontTextInputEditText>(ViewIds.searchView)!!
        val s = editText.text.toString()
        val query = s.trim()
        val filteredItems = ArrayList<EventBaseItem>()
        if (allItems != null) {
            for (itm in allItems) {
                // A null selection matches everything. Otherwise items are compared by location
                // uid, so an item with no location fails.
                val checkLocation =
                    if (selectedLocation == null) true else itm.getLocation()
                        ?.uid == selectedLocation?.uid
                val matchCategory =
                    if (selectedCategory == null) true else itm.getCategories().contains(selectedCategory)
                val start = DateTime(itm.getDateFrom())
                // An event with no end date is treated as a single moment at its start.
                val end = if (itm.getDateTo() != null)
                    DateTime(itm.getDateTo())
                else
                    start
                // This is an overlap test with strict bounds. For a range 1 Jan 00:00 to 31 Jan
                // 23:59:59.999, an event from 31 Dec 20:00 to 1 Jan 02:00 is kept, but one ending
                // exactly at 1 Jan 00:00 is not.
                val checkDate = start.isBefore(dateTo) && end.isAfter(dateFrom)
                if (checkLocation && matchCategory && itm.matches(query) && checkDate) {
                    // recurring events only count when their concrete date lies in the range
                    if (!"None".equals(itm.getRecurrent(), ignoreCase = true))
                        addIfInRange(itm, filteredItems)
                    else
                        filteredItems.add(itm)
                }
            }
        }

        // The count is posted before the list is displayed. onFoundEvents turns it into the
        // results label.
        eventBus.post(FoundEventsEvent(filteredItems.size))
        displayedItems = filteredItems
        refreshAdapter()
    }

    /**
     * Both bounds are strict, as in the overlap test, so an exact date equal to dateFrom or dateTo
     * is left out.
     */
    private fun addIfInRange(eventBaseItem: EventBaseItem, filteredItems: MutableList<EventBaseItem>) {
        if (eventBaseItem.getExactDate().isBefore(dateTo) && eventBaseItem.getExactDate().isAfter(dateFrom))
            filteredItems.add(eventBaseItem)
    }

    override fun createAdapter(items: List<EventBaseItem>): BaseListAdapter<*, EventBaseItem> {
        return EventListItemListAdapter(getActivity(), eventBus, items)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(getActivity())
    }

    override fun getLayoutResource(): Int {
        return R.layout.events_recycler_list
    }

    override fun loadData() {
        setLoading(true)
        requestEvents()
    }

    override fun onCategorySelected(title: BaseDataObjectWithTitle) {
        onCategorySelected(title as EventCategory)
    }

    /**
     * The reply comes back as EventItemsLoadedEvent, which is handled by onEventListItemsLoaded.
     */
    private fun requestEvents() {
        eventBus.post(LoadEventsRequest(selectedCategory as EventCategory?, this.selectedLocation, 0, 1000))
    }

    @OnClick(value = [R.id.arrowDown])
    fun onArrowDownClick() {
        setSearchExpanded(!searchExpanded)
    }

    @OnClick(value = [R.id.btnCalendar])
    fun onCalendarClick() {
        val zeitraumPickerDialog = ZeitraumPickerDialog()
        val bundle = Bundle()
        bundle.putLong("from", dateFrom!!.getMillis())
        bundle.putLong("to", dateTo!!.getMillis())
        zeitraumPickerDialog.setArguments(bundle)
        zeitraumPickerDialog.show(fragmentManager!!, "dialog")
    }

    /**
     * Sets the default range before any view exists. The Calendar field numbers are 11–14 (hour of
     * day, minute, second, millisecond), 5 (day of month) and 2 (month). The range therefore runs
     * from today at midnight to 23:59:59.999 on the day one day and one month later, e.g. 10 Mar
     * 00:00 to 11 Apr 23:59:59.999.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hashMap = HashMap<Any, Any>()
        val concurrentHashMap = ConcurrentHashMap<Any, Any>()
        val cal = GregorianCalendar()
        cal.set(11, 0)
        cal.set(12, 0)
        cal.set(13, 0)
        cal.set(14, 0)
        this.dateFrom = DateTime(cal.getTime().getTime())
        cal.add(5, 1)
        cal.add(2, 1)
        cal.set(11, 23)
        cal.set(12, 59)
        cal.set(13, 59)
        cal.set(14, 999)
        this.dateTo = DateTime(cal.getTime().getTime())
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return super.onCreateView(inflater, viewGroup, bundle)
    }

    /**
     * Stores the category and refilters locally, without a new request.
     */
    protected fun onCategorySelected(item: EventCategory) {
        selectedCategory = item
        applyFilters()
    }

    @Subscribe
    fun onEventItemClickedEvent(event: EventClickedEvent) {
        val item = event.item
        if (item != null) {
            NavigationHelper.openEventDetails(getActivity(), item.uid)
        }
    }

    @Subscribe
    fun onEventListItemsLoaded(event: EventItemsLoadedEvent) {
        // Replaces the cached items and rebuilds both choice lists from them before filtering.
        allItems = event.allItems
        setCategoriesOptions(this.allItems)
        applyFilters()
    }

    @Subscribe
    fun onFilterDateChanged(event: DateFilterChangedEvent) {
        setDateRange(DateTime(event.fromDate), DateTime(event.toDate))
        if (searchExpanded) {
            setSearchExpanded(false)
        }
    }

    @Subscribe
    fun onFilterEvent(event: DateRangeEvent) {
        dateFrom = event.from
        dateTo = event.to
        DateFilterStore.saveFromDate(dateFrom)
        DateFilterStore.saveToDate(dateTo)
        applyFilters()
    }

    @Subscribe
    fun onFoundEvents(event: FoundEventsEvent) {
        val textView = view?.findViewById<CustomFontTextView>(ViewIds.txtFoundEvents)!!
        textView.setText(String.format(Locale.getDefault(), getString(R.string.n_events_found), event.count))
    }

    @Subscribe
    fun onLocationSelected(event: EventLocationSelectedEvent) {
        selectedLocation = event.location
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        updateLocationSortColors(selectedLocation != null)
        btnSortLocations.setText(if (selectedLocation == null) null else selectedLocation?.title)
        applyFilters()
    }

    override fun onPause() {
        // Unregisters before the superclass pause so no handler runs on a paused fragment.
        eventBus.unregister(this)
        super.onPause()
    }

    /**
     * Clears both selections and reloads only if one was set. The button labels are reset either
     * way. adapter2 must exist here, which is true once items have loaded.
     */
    override fun onRemoveSortClick() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        updateCategorySortColors(false)
        updateLocationSortColors(false)
        if (selectedCategory != null || selectedLocation != null) {
            selectedCategory = null
            selectedLocation = null
            categoryAdapter.clearSelection()

            adapter2!!.clearSelection()
            reload()
            btnCategoriesSort.setText(R.string.category_sort)
        }
        btnSortLocations.setText(R.string.events_location_sort)
        btnCategoriesSort.setText(R.string.events_category_sort)
    }

    override fun onResume() {
        super.onResume()
        btnSortLocations.setVisibility(View.VISIBLE)

        eventBus.register(this)
        // Pull-to-refresh stays off. Reloading happens only through loadData and reload.
        swipeRefreshLayout.isEnabled = false
    }

    @OnClick(value = [R.id.timeFromTo, R.id.timeWeekend, R.id.timeWeek, R.id.timeMonth, R.id.timeToday])
    fun onTimeScaleClick(view: View) {
        var calendar = GregorianCalendar()
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        var dateTimeFrom: DateTime? = null
        var dateTimeTo: DateTime? = null
        when (view.id) {
            R.id.timeFromTo -> {
                onCalendarClick()
                return
            }
            R.id.timeMonth -> {
                // Covers the first of the month at 00:00 to the last millisecond of its final day.
                calendar.set(Calendar.DAY_OF_MONTH, 1)

                dateTimeFrom = DateTime(calendar.time)
                calendar.add(Calendar.MONTH, 1)

                calendar.add(Calendar.MILLISECOND, -1)
                dateTimeTo = DateTime(calendar.time)
            }
            R.id.timeToday -> {
                var dateTime = DateTime(calendar.time)
                dateTimeFrom = dateTime
                calendar.add(Calendar.DAY_OF_YEAR, 1)

                calendar.add(Calendar.MILLISECOND, -1)
                dateTimeTo = DateTime(calendar.time)
            }
            R.id.timeWeek -> {
                // Field value 2 is Calendar.MONDAY. The week that Monday falls in depends on the
                // calendar's locale.
                calendar.set(Calendar.DAY_OF_WEEK, 2)

                dateTimeFrom = DateTime(calendar.time)
                calendar.add(Calendar.WEEK_OF_YEAR, 1)

                calendar.add(Calendar.MILLISECOND, -1)
                dateTimeTo = DateTime(calendar.time)
            }
            R.id.timeWeekend -> {
                // Field value 6 is Calendar.FRIDAY. Adding three days and subtracting a
                // millisecond gives Friday 00:00 to Sunday 23:59:59.999.
                calendar.set(Calendar.DAY_OF_WEEK, 6)

                dateTimeFrom = DateTime(calendar.time)
                calendar.add(Calendar.DAY_OF_YEAR, 3)

                calendar.add(Calendar.MILLISECOND, -1)
                dateTimeTo = DateTime(calendar.time)
            }
        }
        // The panel is toggled before the new range is applied.
        onArrowDownClick()
        setDateRange(dateTimeFrom!!, dateTimeTo!!)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val editText = this.view?.findViewById<CustomFontTextInputEditText>(ViewIds.searchView)
        editText?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                // 66 = KEYCODE_ENTER
                if (keyEvent == null || keyEvent.keyCode != 66) {
                    return false
                }
                applyFilters()
                this@EventsListFragment.rootView?.requestFocus()
                KeyboardUtils.hideKeyboard(activity!!)
                return true
            }
        })
        // Shows the range from onCreate on the calendar button and posts it.
        setDateRange(dateFrom!!, dateTo!!)
        setSearchExpanded(false)
    }

    /**
     * When collapsing, the panel is hidden at once and the list is shifted down by the panel's
     * height. After a 400 ms delay the list slides up by that height. When expanding, the list
     * slides down straight away, and the panel appears only when the animation ends. In both cases
     * translation is reset to 0 at the end.
     */
    fun setSearchExpanded(expanded: Boolean) {
        var duration = 0

        searchExpanded = expanded

        if (!expanded) {
            view?.findViewById<LinearLayout>(ViewIds.searchvieCollapseView)!!.setVisibility(if (searchExpanded) View.VISIBLE else View.GONE)
            this.recyclerView.translationY = view?.findViewById<LinearLayout>(ViewIds.searchvieCollapseView)!!.height.toFloat()
            duration = 400
        }

        recyclerView.animate().setStartDelay(duration.toLong()).translationYBy((if (searchExpanded) view?.findViewById<LinearLayout>(ViewIds.searchvieCollapseView)!!.height else -view?.findViewById<LinearLayout>(ViewIds.searchvieCollapseView)!!.height).toFloat()).setListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                view?.findViewById<LinearLayout>(ViewIds.searchvieCollapseView)!!.setVisibility(if (searchExpanded) View.VISIBLE else View.GONE)
                view?.findViewById<AppCompatImageView>(ViewIds.arrowDown)!!
                        .animate()
                        .rotation((if (searchExpanded) 180 else 0).toFloat())
                        .setDuration(300).interpolator = DecelerateInterpolator()
                recyclerView.translationY = 0f
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
    }

    @OnClick(value = [R.id.btnSortLocations])
    fun showLocationsSelector() {
        btnSortLocations.requestFocus()
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        categoriesList.adapter = adapter2
    }

    /**
     * TreeSet sorts by the types' natural ordering and drops entries that compare as equal, so
     * each category and location is offered once.
     */
    private fun setCategoriesOptions(allItems: List<EventBaseItem>) {
        val categories = TreeSet<EventCategory>()
        val locations = TreeSet<EventLocation>()
        for (eventListItem in allItems) {
            categories.addAll(eventListItem.categories)
            eventListItem.location?.let { locations.add(it) }
        }
        setupCategoryAdapter(categories.toList())
        setLocationOptions(locations.toList())
    }

    /**
     * Formats both ends as weekday abbreviation, day and month, with no year. It posts a
     * DateRangeEvent rather than filtering directly, so the list updates only while the fragment
     * is registered on the bus.
     */
    private fun setDateRange(start: DateTime, end: DateTime) {
        dateFrom = start
        dateTo = end

        val sdf = SimpleDateFormat("E dd.MM", Locale.getDefault())

        val startDate = sdf.format(start.toDate())
        val endDate = sdf.format(end.toDate())


        val dateRangeTxt = String.format("%s - %s", startDate, endDate)

        val btnCalendar = view?.findViewById<CustomFontTextView>(ViewIds.btnCalendar)
        btnCalendar?.setText(dateRangeTxt)

        eventBus.post(DateRangeEvent(start, end))
    }

    /**
     * Creates a new adapter on each load, so any earlier location selection in it is dropped.
     */
    private fun setLocationOptions(locations: List<EventLocation>) {
        adapter2 = EventLocationAdapter(activity, eventBus, locations)
        btnSortLocations.visibility = View.VISIBLE
    }

    companion object {

        fun newInstance(): EventsListFragment {
            return EventsListFragment()
        }
    }
}
