/*
 * Lists points of interest with a category filter and caches each loaded list in a map keyed by
 * category uid, the null key holding the unfiltered list. Loading goes over the event bus:
 * loadData and applyCategoryFilter post requests, and the PoisLoadedEvent subscriber stores each
 * answer and shows it when it belongs to the selected category. Events arrive only while the
 * fragment is registered, from onResume to onPause. Tapping a row opens that location's details.
 */
package de.zendefen.app.poi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.bus.BusProvider;
import de.zendefen.app.map.MapLocationsListAdapter;
import de.zendefen.app.map.events.LocationSelectedEvent;
import de.zendefen.app.model.poi.LPPointOfInterest;
import de.zendefen.app.model.poi.POICategory;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.poi.events.CategoriesLoadedEvent;
import de.zendefen.app.poi.events.LoadCategoriesRequest;
import de.zendefen.app.poi.events.LoadPoisRequest;
import de.zendefen.app.poi.events.PoisLoadedEvent;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.ui.recycler.SimpleRecyclerWithCategoryFilterFragment;
import de.zendefen.app.util.LocationPermissions;
import de.zendefen.app.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiListFragment extends SimpleRecyclerWithCategoryFilterFragment<LPPointOfInterest, POICategory> {
    public static final String TAG = PoiListFragment.class.getSimpleName();
    /**
     * HashMap accepts the null key, which holds the unfiltered list. reload removes entries, and
     * each new result replaces the one under its id.
     */
    private Map<String, List<LPPointOfInterest>> poisByCategory = new HashMap<>();

    /**
     * Shows a cached list at once; otherwise it turns loading on and requests the list. For
     * example, choosing a category with uid "7" the first time finds no entry and posts
     * LoadPoisRequest("7"); choosing it again later reads the stored list without a request.
     */
    private void applyCategoryFilter(POICategory category) {
        // Stays null when no category is chosen, which requests the unfiltered list.
        String categoryId = null;
        if (category == null && poisByCategory.containsKey(null)) {
            Logger.Companion.log(TAG, "filtermap contains " + category);
            setItems(poisByCategory.get(null));
        } else if (category != null && poisByCategory.containsKey(category.getUid())) {
            Logger.Companion.log(TAG, "filtermap contains " + category.getTitle());
            setItems(poisByCategory.get(category.getUid()));
        } else {
            if (category != null) {
                categoryId = category.getUid();
                Logger.Companion.log(TAG, "filtermap does not contain " + category.getTitle() + " perform loading");
            }
            setLoading(true);
            getEventBus().post(new LoadPoisRequest(categoryId));
        }
    }


    public static PoiListFragment newInstance() {
        return new PoiListFragment();
    }

    /**
     * The lint check is silenced because the location call below runs only after
     * LocationPermissions.hasLocationPermission succeeds.
     */
    @Override
    @SuppressWarnings("unchecked")
    @SuppressLint("MissingPermission")
    protected BaseListAdapter<?, LPPointOfInterest> createAdapter(List<LPPointOfInterest> lpLocations) {
        MapLocationsListAdapter adapter = new MapLocationsListAdapter(getContext(), BusProvider.getBus(), lpLocations);
        adapter.setSelectable(false);
        // the distances are measured from the last known position
        if (LocationPermissions.hasLocationPermission(getContext())) {
            // getLastKnownLocation returns null when GPS has no earlier fix, and that null goes to
            // the adapter unchanged.
            adapter.updateUserLocation(((LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER));
        }
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void loadData() {
        setLoading(true);
        getEventBus().post(new LoadCategoriesRequest());
        getEventBus().post(new LoadPoisRequest(null));
    }

    @Override
    protected void onCategorySelected(POICategory category) {
        applyCategoryFilter(category);
    }

    @Override
    protected void reload() {
        // Without a selected category every cached list is dropped; otherwise only the selected
        // category's entry is, so other categories are still served from the map.
        if (selectedCategory == null) {
            poisByCategory.clear();
            Logger.Companion.log(TAG, "filtermap cleared ");
        } else if (poisByCategory.containsKey(selectedCategory.getUid())) {
            poisByCategory.remove(selectedCategory.getUid());
            Logger.Companion.log(TAG, "removed " + selectedCategory.getTitle() + " from items");
        }
        // loadData always requests the unfiltered list, so the selected category's list is
        // requested on top of it and shown once it arrives.
        loadData();
        if (selectedCategory != null) {
            applyCategoryFilter(selectedCategory);
        }
    }


    @Subscribe
    public void onCategoriesLoaded(CategoriesLoadedEvent event) {
        setupCategoryAdapter(event.getItems());
    }

    @Subscribe
    public void onItemClicked(LocationSelectedEvent event) {
        NavigationHelper.openLocationDetails(getActivity(), event.getLocation());
    }

    /**
     * Stores the result under the category id it was requested for, replacing any earlier entry,
     * then shows it only if it belongs to the currently selected category.
     */
    @Subscribe
    public void onPOIitemsLoaded(PoisLoadedEvent event) {
        if (poisByCategory.containsKey(event.getCategoryId())) {
            Logger.Companion.log(TAG, "persist new items in filtermap");
        }
        poisByCategory.put(event.getCategoryId(), event.getItems());
        // Answers for categories that are no longer selected are still cached for later; loading
        // stays on until the selected category's answer arrives.
        if (isSelectedCategory(event.getCategoryId())) {
            setLoading(false);
            setItems(event.getItems());
        }
    }

    /**
     * The text query is ignored; only the category narrows the list.
     */
    @Override
    protected void applyFilter(String filterQuery) {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.simple_recycler_list_with_sort_options;
    }

    @Override
    public void onPause() {
        // Events posted while the fragment is paused are not delivered here, so their lists never
        // enter the cache.
        getEventBus().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getEventBus().register(this);
    }
}
