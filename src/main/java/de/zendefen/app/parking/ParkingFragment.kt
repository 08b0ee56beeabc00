/*
 * Shows parking lots in a list that can be sorted by distance, most free spaces or title, with a
 * header decoration that shows counts. While the fragment is resumed, it is registered on the
 * event bus: loadData posts a load request, onDataLoaded sorts the result and hands it to the
 * adapter, and ApiErrorEvent shows a snackbar. Location permission is requested once; after that,
 * location updates feed lastLocation into the adapter and the menu. Choosing a sort menu item
 * posts a SortTypeHolder, which comes back through onParkingSortChangedEvent. The shared state
 * lastLocation and sortType drives both sorting and whether the distance menu item is visible.
 */
package de.zendefen.app.parking

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import com.squareup.otto.Subscribe

import de.bds.unserbaddriburg.R
import de.zendefen.app.dal.events.ApiErrorEvent
import de.zendefen.app.dal.events.LoadParkingLotInfosEvent
import de.zendefen.app.dal.events.ParkingInfosLoadedEvent
import de.zendefen.app.model.parking.ParkingLot
import de.zendefen.app.parking.sort.SortTypeHolder
import de.zendefen.app.ui.recycler.BaseListAdapter
import de.zendefen.app.ui.recycler.SimpleRecyclerFragment
import de.zendefen.app.util.Logger
import de.zendefen.app.util.hasLocationPermission

class ParkingFragment : SimpleRecyclerFragment<ParkingLot>(), LocationListener {

    companion object {
        /**
         * Request code that onRequestPermissionsResult matches before it starts location updates.
         */
        const val LOC_PERMISSION_YEET = 101
        val TAG: String = ParkingFragment::class.java.simpleName
        /**
         * Together with LOC_MIN_UPDATE_METER, this is passed to requestLocationUpdates as the
         * minimum time and distance between updates.
         */
        const val LOC_MIN_UPDATE_TIME_MS = 5000L
        const val LOC_MIN_UPDATE_METER = 10f
    }

    private lateinit var locationManager: LocationManager
    private lateinit var headerDecoration: ParkingCountViewHolder

    /**
     * Stays null until a provider delivers a fix or a cached location, and a null value makes the
     * Distance sort fall back.
     */
    private var lastLocation: Location? = null

    private var sortType: ParkingSortOrder = ParkingSortOrder.Distance
    /**
     * Makes the permission dialog show at most once per fragment instance, so after a denial later
     * resumes do not ask again.
     */
    private var permissionRequested: Boolean = false
    private var adapter4: ParkingLotAdapter? = null

    /**
     * This rewrites the stored sortType itself, so a location that arrives later does not switch
     * back to Distance on its own.
     */
    private fun fallbackSortIfNoLocation() {
        if (lastLocation == null && sortType == ParkingSortOrder.Distance) {
            sortType = ParkingSortOrder.Alphabetical
        }
    }

    private val isLocationDisabled
        get() = !activity.hasLocationPermission()

    /**
     * Nothing happens when the requested order equals the stored one, but if Distance had fallen
     * back to Alphabetical, choosing Distance again sorts again.
     */
    private fun applySortType(sortOrder: ParkingSortOrder) {
        if (sortType != sortOrder) {
            displayedItems = sortItems(displayedItems, sortOrder)
            adapter4?.let {
                it.setItems(displayedItems)
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * Both callers reach this only after a permission check: onResume checks isLocationDisabled,
     * and onRequestPermissionsResult checks the grant.
     */
    @SuppressLint("MissingPermission")
    private fun setLocationUpdates(enabled: Boolean) {
        if (enabled) {
            val criteria = Criteria()
            // With empty criteria and enabledOnly set to true, the result is null when no provider
            // is enabled, and then no updates are requested.
            val provider = locationManager.getBestProvider(criteria, true)
            if (provider != null) {
                locationManager.requestLocationUpdates(
                    provider,
                    ParkingFragment.LOC_MIN_UPDATE_TIME_MS,
                    ParkingFragment.LOC_MIN_UPDATE_METER,
                    this
                )
                // Seeds lastLocation right away with the cached fix, which may be null, instead of
                // waiting for the first update.
                updateLocation(locationManager.getLastKnownLocation(provider))
            }
        } else locationManager.removeUpdates(this)
    }

    /**
     * Sorting also records the order in sortType, so the next data load uses the same order.
     */
    private fun sortItems(list: List<ParkingLot>, order: ParkingSortOrder): List<ParkingLot> {
        sortType = order
        fallbackSortIfNoLocation()
        return when (sortType) {
            ParkingSortOrder.Distance -> list.sortedBy { it.getDistanceMeter(lastLocation) }
            // Negating sorts in descending order: free counts 3, 10 and 0 come out as 10, 3, 0.
            ParkingSortOrder.CountFree -> list.sortedBy { - it.currentFree }
            ParkingSortOrder.Alphabetical -> list.sortedBy { it.title }
        }
    }

    private fun updateLocation(location: Location?) {
        lastLocation = location
        // the distance sort item shows once a location is known
        activity?.invalidateOptionsMenu()
        // The adapter is null until createAdapter runs, so location changes before then are only
        // stored.
        adapter4?.let { adapter ->
            adapter.setUserLocation(location)
            adapter.notifyDataSetChanged()
        }
    }

    override fun createAdapter(data: List<ParkingLot>): BaseListAdapter<*, ParkingLot> {
        // Keeps a typed reference so that later location and sort changes can reach this adapter.
        return ParkingLotAdapter(requireContext(), eventBus, data).also {
            adapter4 = it
            it.setUserLocation(lastLocation)
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun loadData() {
        eventBus.post(LoadParkingLotInfosEvent())
    }

    override fun setItems(items: List<ParkingLot>) {
        super.setItems(items)
        // Header counts are recalculated from the full item list on each call, and
        // headerDecoration must already be set in onCreateView.
        headerDecoration.updateCounts(context, items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that it is ready before onResume and onPause use it.
        locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_parking, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(true)
        // The header is inflated without being attached and is drawn through an item decoration,
        // not as a list row.
        headerDecoration = ParkingCountViewHolder(inflater.inflate(R.layout.parking_list_header, recyclerView, false))
        recyclerView.addItemDecoration(headerDecoration)
        return view
    }

    override fun onLocationChanged(location: Location?) {
        Logger.log(TAG, "onLocationChanged: $location")
        updateLocation(location)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String?) {}

    override fun onProviderDisabled(provider: String?) {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only items in the sort group are handled, and an id that fromMenuId does not know
        // returns false.
        if (item.groupId == R.id.grpSortTypes) {
            ParkingSortOrder.fromMenuId(item.itemId)?.let {
                // The new order is applied when this fragment receives the posted event, not
                // directly here.
                eventBus.post(SortTypeHolder(it))
                return true
            }
        }
        return false
    }

    @Subscribe
    fun onApiError(event: ApiErrorEvent) {
        // The loading state ends on failure too, and the snackbar appears only while a view
        // exists.
        setLoading(false)
        view?.let { view ->
            Snackbar.make(view, resources.getString(R.string.err_load_data_failed), Snackbar.LENGTH_LONG).show()
        }
    }

    @Subscribe
    fun onParkingSortChangedEvent(event: SortTypeHolder) {
        Logger.log(TAG, "onParkingSortChangedEvent: ${event.sortType}")
        applySortType(event.sortType)
    }

    @Subscribe
    fun onDataLoaded(event: ParkingInfosLoadedEvent) {
        Logger.log(TAG, "onDataLoaded: ${event.items.size}")
        setLoading(false)
        // Uses the current sortType, which falls back to Alphabetical when there is no location
        // yet.
        setItems(sortItems(event.items, sortType).toMutableList())
    }

    override fun onPause() {
        // After this, no bus events or location updates reach the fragment until onResume
        // registers it again.
        eventBus.unregister(this)
        locationManager.removeUpdates(this)
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_sort_distance)?.let {
            // The distance option is hidden until a location exists, and updateLocation
            // invalidates the menu so this runs again.
            it.isVisible = lastLocation != null
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Any granted entry is enough, for example when only coarse location was granted.
            LOC_PERMISSION_YEET -> if (grantResults.contains(PackageManager.PERMISSION_GRANTED))
                setLocationUpdates(true)
        }
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        // Without permission, it asks only the first time; with permission, each resume restarts
        // updates; denied and already asked does nothing.
        if (isLocationDisabled && !permissionRequested) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                LOC_PERMISSION_YEET
            )
            permissionRequested = true
        } else if (!isLocationDisabled) setLocationUpdates(true)
    }

}
