/*
 * Lists advantages in a two-column staggered grid and keeps their order and distance labels
 * current from the device location. loadData hands an AdvantagesRequestEvent to the event bus;
 * onAdvantagesLoaded takes an AdvantageList and onApiError an ApiErrorEvent, and both end the
 * loading state. Location fixes go through FragmentLocationListener into the adapter kept in
 * listAdapter, and updates run only between onResume and onPause.
 */
package de.zendefen.app.advantages;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.squareup.otto.Subscribe;

import de.zendefen.app.advantages.list.AdvantageList;
import de.zendefen.app.advantages.list.AdvantagesRequestEvent;
import de.zendefen.app.dal.events.ApiErrorEvent;
import de.zendefen.app.model.profiles.Advantage;
import de.zendefen.app.ui.recycler.BaseListAdapter;
import de.zendefen.app.ui.recycler.SimpleRecyclerFragment;
import de.zendefen.app.util.LocationPermissions;

import java.util.List;

public class AdvantagesFragment extends SimpleRecyclerFragment<Advantage> {
    private LocationManager locationManager;
    private LocationListener locationListener;

    /**
     * Ensures the permission dialog is shown at most once per fragment instance, since the dialog
     * itself pauses and resumes the fragment.
     */
    private boolean permissionRequested;
    public static final String TAG = AdvantagesFragment.class.getSimpleName();

    public static SimpleRecyclerFragment newInstance() {
        return new AdvantagesFragment();
    }

    private boolean lacksLocationPermission() {
        return !LocationPermissions.hasLocationPermission(this.getActivity());
    }

    private void setLocationUpdates(boolean enable) {
        if (enable) {
            Criteria criteria = new Criteria();
            // getBestProvider with an empty Criteria and enabledOnly set to true picks any enabled
            // provider; null means none is on, and no updates start.
            String providerName = this.locationManager.getBestProvider(criteria, true);
            if (providerName != null) {
                // Asks for fixes no more often than about every 5000 ms and 10 m of movement.
                this.locationManager.requestLocationUpdates(providerName, 5000L, 10.0F, locationListener);
            }
        } else {
            this.locationManager.removeUpdates(locationListener);
        }
    }

    private AdvantagesListAdapter listAdapter;

    @Override
    protected BaseListAdapter createAdapter(List<Advantage> items) {
        listAdapter = new AdvantagesListAdapter(this.getActivity(), this.getEventBus(), items);
        // Seeds distances with the last GPS fix, read only with permission; getLastKnownLocation
        // may return null, which leaves the list unsorted.
        if (!lacksLocationPermission()) {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            listAdapter.setLocation(location);
        }
        return listAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two spans; orientation 1 is StaggeredGridLayoutManager.VERTICAL.
        return new StaggeredGridLayoutManager(2, 1);
    }

    @Override
    protected void loadData() {
        // Loading stays on until onAdvantagesLoaded or onApiError clears it, together with the
        // swipe-refresh spinner.
        this.setLoading(true);
        this.getEventBus().post(new AdvantagesRequestEvent());
    }

    @Subscribe
    public void onAdvantagesLoaded(AdvantageList list) {
        this.setLoading(false);
        this.setItems(list.getAdvantages());
        this.getSwipeRefreshLayout().setRefreshing(false);
    }

    @Subscribe
    public void onApiError(ApiErrorEvent event) {
        this.getSwipeRefreshLayout().setRefreshing(false);
        this.setLoading(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.locationManager = (LocationManager) this.getActivity().getSystemService(Context.LOCATION_SERVICE);
        this.setHasOptionsMenu(true);
        this.setRefreshEnabled(true);
        this.locationListener = new FragmentLocationListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        this.getEventBus().unregister(this);
        // Stops location updates while paused, so the listener does not fire for a hidden list.
        this.setLocationUpdates(false);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns updates on once the dialog returns with the permission granted.
        if (!lacksLocationPermission()) this.setLocationUpdates(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getEventBus().register(this);

        // Asks only if permission is missing and has not been asked for yet; request code 101
        // marks the request. With the permission, updates start straight away.
        if (lacksLocationPermission() && !permissionRequested) {
            String[] permissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            requestPermissions(permissions, 101);
            permissionRequested = true;
        }
        else if (!lacksLocationPermission()) {
            this.setLocationUpdates(true);
        }
    }

    /**
     * Each fix re-sorts the adapter and rebinds every row, so order and distance labels change
     * together; the null check covers fixes that arrive before createAdapter.
     */
    private class FragmentLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (AdvantagesFragment.this.listAdapter != null) {
                listAdapter.setLocation(location);
                listAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Provider and status changes are ignored; only new fixes matter.
         */
        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
