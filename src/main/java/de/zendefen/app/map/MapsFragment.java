/*
 * Shows locations on a clustered map, with an optional horizontal list in a bottom sheet, and
 * filters them by location type. Creating the view starts async map setup. onMapReady styles the
 * map, builds the per-type marker icons, and then either posts a LoadLocationsEvent on the event
 * bus or redraws locations it already holds. The matching MapLocationsLoadedEvent feeds
 * filterLocations and showLocations, which rebuild the list adapter and the cluster items.
 * allLocations, visibleLocations and selectedTypes are the state shared by loading, the filter
 * dialog and redraws. Light mode, set by newInstance, hides the bottom sheet and filter button and
 * seeds the filter with one type.
 */
package de.zendefen.app.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.ui.IconGenerator;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.dal.MapLocationsLoadedEvent;
import de.zendefen.app.dal.glide.GlideUrlBuilder;
import de.zendefen.app.map.events.LoadLocationsEvent;
import de.zendefen.app.map.events.LocationSelectedEvent;
import de.zendefen.app.model.BaseLocation;
import de.zendefen.app.model.LocationType;
import de.zendefen.app.navigation.NavigationHelper;
import de.zendefen.app.poi.BaseLocationViewHolder;
import de.zendefen.app.ui.LPListFragment;
import de.zendefen.app.util.AddressFormatter;
import de.zendefen.app.util.DensityUtils;
import de.zendefen.app.util.LocationPermissions;
import de.zendefen.app.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapsFragment extends LPListFragment implements OnMapReadyCallback {

    public static final String TAG = SupportMapFragment.class.getSimpleName();
    @BindView(android.R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.design_bottom_sheet)
    View bottomSheetView;
    @BindView(R.id.btnShowFilter)
    FloatingActionButton btnShowFilter;
    @BindView(R.id.btnDragBottomSheet)
    View btnDragBottomSheet;
    @BindView(R.id.btnDragBottomSheetContainer)
    View btnDragBottomSheetContainer;

    /**
     * Null until onMapReady. fitMapToBounds, toggleLocationUpdates and onConfigurationChanged
     * check it, but showLocations and mapLocationClickedEvent assume it is set.
     */
    private GoogleMap googleMap;
    /**
     * Replaced by a new instance on every updateClusterItems call, which also points the map's
     * listeners at the newest one.
     */
    private com.google.maps.android.clustering.ClusterManager<BaseLocation> clusterManager;
    /**
     * Renderer of the current clusterManager. It maps markers back to locations for info windows
     * and finds the marker of a location selected in the list.
     */
    private ClusterRenderer clusterRenderer;

    /**
     * Holds one tinted marker bitmap per LocationType, filled in onMapReady before any item is
     * rendered.
     */
    private final Map<LocationType, BitmapDescriptor> markerIcons = new HashMap<>();
    /**
     * Set by a marker click or a list selection event, and cleared when the info window closes.
     */
    private BaseLocation selectedLocation;
    /**
     * The location types used to filter the shown locations.
     */
    private final List<LocationType> selectedTypes = new ArrayList<>();

    /**
     * Stays null in light mode, and that makes updateLocationViews do nothing.
     */
    private MapLocationsListAdapter<BaseLocation> listAdapter;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private ViewGroup rootView;
    private boolean lightMode;
    private LocationType singleType;
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Starts true and turns false only when the permission request with code 101 is denied. After
     * that, onResume and onMapReady neither start updates nor ask again.
     */
    private boolean locationEnabled = true;
    /**
     * Null until the first load finishes, and onMapReady uses that to choose between loading and
     * redrawing. When no filter is active it is the same list instance as allLocations.
     */
    private List<BaseLocation> visibleLocations;
    private List<BaseLocation> allLocations;

    /**
     * Callback for the bottom sheet behaviour.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        // Each settled state pans the camera, and fitMapToBounds takes the new sheet height into
        // account. The drag handle turns to 180 degrees when collapsed and back to 0 when
        // expanded. The hidden state clears the map padding after the pan has started.
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            switch (newState) {
                case BottomSheetBehavior.STATE_COLLAPSED:
                    fitMapToBounds();
                    btnDragBottomSheet.animate().rotation(180);
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    fitMapToBounds();
                    btnDragBottomSheet.animate().rotation(0);
                    break;
                case BottomSheetBehavior.STATE_HIDDEN:
                    fitMapToBounds();
                    googleMap.setPadding(0, 0, 0, 0);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    /**
     * Builds a light-mode map limited to one type, and onCreate reads both arguments back. The
     * enum name is stored so that valueOf can restore the type.
     */
    public static Fragment newInstance(LocationType type) {
        Fragment fragment = new MapsFragment();

        Bundle arguments = new Bundle();
        arguments.putBoolean("KEY_LIGHT", true);
        arguments.putString("KEY_SINGLE_TYPE", type.name());
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Parses the coordinates from string resources. Float.parseFloat throws NumberFormatException
     * if a resource is not a number.
     */
    private LatLng getCityCenter() {
        float lat = Float.parseFloat(getResources().getString(R.string.city_center_lat));
        float lon = Float.parseFloat(getResources().getString(R.string.city_center_long));
        return new LatLng(lat, lon);
    }

    /**
     * Create the cluster manager and render it to the set map.
     *
     * @return a new fully configured cluster manager
     */
    private com.google.maps.android.clustering.ClusterManager<BaseLocation> createClusterManager() {
        // An info window click is first dispatched by the cluster manager, then the details screen
        // opens for the location behind the marker.
        com.google.maps.android.clustering.ClusterManager<BaseLocation> clusterManager = new com.google.maps.android.clustering.ClusterManager<BaseLocation>(getContext(), googleMap) {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Logger.Companion.log(TAG, "onInfoWindowClick");
                super.onInfoWindowClick(marker);
                // if a user clicks on an info window, open detail view
                NavigationHelper.openLocationDetails(getActivity(), clusterRenderer.getClusterItem(marker));
            }
        };
        clusterManager
                .setOnClusterItemClickListener(new com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener<BaseLocation>() {
                    @Override
                    public boolean onClusterItemClick(BaseLocation baseLocation) {
                        Logger.Companion.log(TAG, "onClusterItemClick");
                        // Remember the selected location
                        selectedLocation = baseLocation;
                        // Returning false keeps the map's default marker click behaviour, so the
                        // map still centres on the marker and opens its info window.
                        return false;
                    }
                });
        clusterRenderer = new ClusterRenderer(getContext(), googleMap, clusterManager);
        clusterManager.setRenderer(clusterRenderer);
        // Camera-idle events let the cluster manager recluster after zoom or pan. Marker and info
        // window events reach its item listeners through these registrations.
        googleMap.setOnCameraIdleListener(clusterManager);
        googleMap.setOnMarkerClickListener(clusterManager);
        googleMap.setOnInfoWindowClickListener(clusterManager);
        googleMap.setOnInfoWindowCloseListener(
                new GoogleMap.OnInfoWindowCloseListener() {
                    @Override
                    public void onInfoWindowClose(@NonNull Marker marker) {
                        // if info window is closed the selected location is removed.
                        selectedLocation = null;
                    }
                });
        // Item markers get their windows from CustomInfoWindowAdapter through the marker
        // collection. The map's own adapter is the marker manager, which delegates to each
        // collection.
        clusterManager.getMarkerCollection().setOnInfoWindowAdapter(new CustomInfoWindowAdapter());
        googleMap.setInfoWindowAdapter(clusterManager.getMarkerManager());
        return clusterManager;
    }

    /**
     * Needs an attached context. Runs from onMapReady, so the icons exist before showLocations
     * renders any item.
     */
    private void initMarkerIcons() {
        for (LocationType type : LocationType.values()) {
            BitmapDescriptor icon = createMarkerIcon(getContext().getResources().getColor(type.colorResId));
            markerIcons.put(type, icon);
        }
    }

    /**
     * An empty type list means no filter and copies every location. Otherwise it keeps the
     * locations whose type is in the list, in their original order. For example, types [A] over
     * locations typed A, B, A keeps the first and third. allLocations must already be loaded.
     */
    private void filterLocations(List<LocationType> types) {
        if (types.isEmpty()) {
            visibleLocations = new ArrayList<>(allLocations);
        } else {
            visibleLocations = new ArrayList<>();
            for (BaseLocation location : allLocations) {
                if (types.contains(location.getType())) {
                    visibleLocations.add(location);
                }
            }
        }
        showLocations(visibleLocations);
    }

    /**
     * Draws the marker drawable into a square bitmap whose side is DensityUtils.dpToPx(24, ...).
     * SRC_ATOP tinting puts the colour only where the drawable has pixels, so the marker keeps its
     * shape.
     */
    private BitmapDescriptor createMarkerIcon(int color) {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_map_marker);
        int sizePx = (int) DensityUtils.dpToPx(24, getActivity());
        drawable.setBounds(0, 0, sizePx, sizePx);
        Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        drawable.draw(canvas);

        // A NullPointerException while creating the descriptor yields null, and that null is
        // stored in markerIcons like any other icon.
        try {
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Shows progress and asks for locations over the event bus. The answer arrives in
     * onLocationsLoaded, which hides the progress again. It is delivered only while the fragment
     * is registered, between onResume and onPause.
     */
    private void loadLocations() {
        setProgressVisible(true);
        getEventBus().post(new LoadLocationsEvent());
    }

    @Override
    protected void applyFilter(String message) {
        // ignore because onMapReady will load the data after the map is initialized
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_maps;
    }

    @Override
    protected void reload() {
    }

    /**
     * True when location permission is missing. onResume, onPause, updateUserLocation and
     * onMapReady check it before calling the location manager.
     */
    private boolean isLocationUnavailable() {
        return !LocationPermissions.hasLocationPermission(getActivity());
    }

    /**
     * Enables or disables requesting updates of the user location using GPS.
     * The location data is then fetched from the last known location and
     * automatically updated if possible.
     *
     * @param enable toggles updates of location data on or off
     */
    private void toggleLocationUpdates(boolean enable) {
        // GPS updates arrive at most every 5000 ms and only after at least 10 m of movement. The
        // last fix of the best enabled provider is shown right away, so distances need not wait
        // for the first update.
        if (enable) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10,
                    locationListener);

            // get location:
            Criteria criteria = new Criteria();
            // Returns null when no provider is enabled, and then no fix is shown.
            String provider = locationManager.getBestProvider(criteria, true);
            if (provider != null) {
                Location location = locationManager.getLastKnownLocation(provider);
                updateLocationViews(location);
            }
        } else {
            locationManager.removeUpdates(locationListener);
        }
        // Only apply to the map if it is ready, else the map is initialized with location enabled in onMapReady.
        if (googleMap != null && !isLocationUnavailable()) {
            googleMap.setMyLocationEnabled(locationEnabled);
        }

    }

    /**
     * Apply custom map style to the {@code googleMap}.
     */
    private void applyMapStyle(Configuration configuration) {
        // googleMap must already be set. onMapReady and onConfigurationChanged ensure that before
        // calling.
        int nightModeFlags =
                configuration.uiMode;

        MapStyleOptions mapStyle = MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.mapstyle);
        googleMap.setMapStyle(mapStyle);
    }

    /**
     * Stores the full list, expands the sheet, and draws either every location or, when types are
     * selected, only the filtered subset. In light mode the selected type is the single type from
     * the arguments.
     */
    @com.squareup.otto.Subscribe
    public void onLocationsLoaded(MapLocationsLoadedEvent event) {
        setProgressVisible(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        allLocations = event.getData();
        if (selectedTypes.isEmpty()) {
            // No copy is made here, so visibleLocations and allLocations share one list until a
            // filter is applied.
            visibleLocations = allLocations;
            showLocations(visibleLocations);
        } else {
            filterLocations(selectedTypes);
        }
    }

    /**
     * Outside light mode a new list adapter replaces the old one and the filter button appears. In
     * both modes the markers are rebuilt and the user's distance refreshed. Must run after
     * onMapReady, because updateClusterItems uses googleMap.
     */
    private void showLocations(List<BaseLocation> data) {
        if (!lightMode) {
            listAdapter = new MapLocationsListAdapter<>(getActivity(), getEventBus(), data, R.layout.maps_bottomsheet_list_item);
            recyclerView.setAdapter(listAdapter);
            btnShowFilter.setVisibility(View.VISIBLE);
        }
        updateClusterItems(data);
        updateUserLocation();
    }

    /**
     * Clearing the map removes every marker, including earlier clusters, before the new items are
     * added. The camera move in fitMapToBounds ends in an idle event, and that makes the new
     * cluster manager draw the items.
     */
    private void updateClusterItems(List<BaseLocation> data) {
        clusterManager = createClusterManager();
        googleMap.clear();
        for (BaseLocation location : data) {
            clusterManager.addItem(location);
        }
        fitMapToBounds();
    }

    @SuppressLint("MissingPermission")
    private void updateUserLocation() {
        if (!isLocationUnavailable()) {
            Log.d(TAG, "updateUserlocation");
            Criteria criteria = new Criteria();
            String provider = locationManager.getBestProvider(criteria, true);
            if (provider != null) {
                Location location = locationManager.getLastKnownLocation(provider);
                updateLocationViews(location);
            }
        }
    }

    /**
     * Updates all views showing information about the user's location.
     * If the given location is not {@code null}, each view is updated with
     * the current distance in relation to the POI it shows details for.
     *
     * @param location the current location of the user
     */
    private void updateLocationViews(Location location) {
        if (location != null) {
            if (listAdapter != null) {
                listAdapter.updateUserLocation(location);
                // iterate over visible list
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // getChildCount gives the number of attached views, and the loop reads each
                // attached child's view holder, so the views on screen get the new location.
                int visibleItemCount = layoutManager.getChildCount();
                for (int i = 0; i < visibleItemCount; i++) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(layoutManager.getChildAt(i));
                    if (holder != null && holder instanceof BaseLocationViewHolder) {
                        ((BaseLocationViewHolder) holder).setCurrentLocation(location);
                    }
                }
            }
        }
    }

    /**
     * Forwards each GPS fix to the list's distance views and ignores provider and status changes.
     */
    private class LocationUpdateListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            MapsFragment.this.updateLocationViews(location);
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

    }

    // region ClusterRenderer
    class ClusterRenderer extends com.google.maps.android.clustering.view.DefaultClusterRenderer<BaseLocation> {

        /**
         * One generator is reused for every cluster icon, and its background and text style are
         * set again before each makeIcon call.
         */
        private final IconGenerator iconGenerator;

        public ClusterRenderer(Context context, GoogleMap map, com.google.maps.android.clustering.ClusterManager<BaseLocation> clusterManager) {
            super(context, map, clusterManager);
            iconGenerator = new IconGenerator(context.getApplicationContext());
        }

        /**
         * Replaces the default cluster marker with the cluster background drawable and the item
         * count as text, so a cluster of 12 locations shows "12".
         */
        @Override
        protected void onBeforeClusterRendered(@NonNull com.google.maps.android.clustering.Cluster<BaseLocation> cluster, @NonNull MarkerOptions markerOptions) {
            super.onBeforeClusterRendered(cluster, markerOptions);
            Drawable clusterIcon = androidx.core.content.ContextCompat.getDrawable(MapsFragment.this.getContext(), R.drawable.map_cluster_icon);
            iconGenerator.setBackground(clusterIcon);
            iconGenerator.setTextAppearance(R.style.mapClusterTextAppearence);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(String.valueOf(cluster.getSize()))));
        }

        /**
         * A single item gets its title and the pre-tinted icon of its type from markerIcons.
         */
        @Override
        protected void onBeforeClusterItemRendered(BaseLocation item, MarkerOptions markerOptions) {
            markerOptions.title(item.getTitle());
            markerOptions.icon(markerIcons.get(item.getType()));
            super.onBeforeClusterItemRendered(item, markerOptions);
        }

        @Override
        protected void onClusterItemRendered(BaseLocation item, Marker marker) {
            super.onClusterItemRendered(item, marker);
        }
    }
    // endregion

    // region CustomInfoWindowAdapter
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        /**
         * One inflated view is reused for every marker, so each render overwrites the previous
         * texts and image.
         */
        private View infoView;

        @BindView(R.id.txtTitle)
        TextView txtTitle;

        @BindView(R.id.txtStreet)
        TextView txtStreet;

        @BindView(R.id.imageView)
        ImageView imageView;

        /**
         * Needs the fragment to be attached to an activity. A new adapter is built on each cluster
         * manager rebuild in createClusterManager.
         */
        public CustomInfoWindowAdapter() {
            super();
            infoView = getActivity().getLayoutInflater().inflate(R.layout.map_marker_info_window, null);
            ButterKnife.bind(this, infoView);
        }

        /**
         * Returning a view here replaces the whole window frame, so getInfoContents is not
         * consulted.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            return renderInfoWindow(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        public View renderInfoWindow(Marker marker) {
            // The adapter is set only on the item marker collection, so the marker maps back to a
            // single location.
            BaseLocation location = clusterRenderer.getClusterItem(marker);

            this.txtTitle.setText(location.getTitle());
            this.txtStreet.setText(AddressFormatter.format(location.getStreet(), location.getZip(), location.getCity()));
            // The texts can change size, so the reused view is laid out again before the map draws
            // it as the window.
            this.infoView.requestLayout();
            if (location.getImage() != null) {
                this.imageView.setVisibility(View.VISIBLE);
                com.bumptech.glide.RequestBuilder<Drawable> builder = com.bumptech.glide.Glide.with(requireActivity()).load(GlideUrlBuilder.buildUrl(requireContext(), location.getImage()));

                // Unless the image came from the memory cache, refresh the marker's info window
                // on the main thread once the image has been set.
                builder.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's default for the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        CustomInfoWindowAdapter.this.imageView.setImageDrawable(resource);
                        CustomInfoWindowAdapter.this.infoView.requestLayout();
                        // The image may load after the window has been drawn; calling showInfoWindow() on the
                        // marker redraws the window. A memory-cache hit arrives before the first
                        // draw, so skipping it avoids a redraw loop, because each render starts
                        // another load.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (dataSource != DataSource.MEMORY_CACHE) {
                                marker.showInfoWindow();
                            }
                        });
                        // Returning false lets Glide also deliver the drawable to the ImageView
                        // target.
                        return false;
                    }
                });
                builder.into(this.imageView);
            } else {
                // GONE rather than INVISIBLE, so a location without an image gets a smaller window
                // instead of an empty gap.
                this.imageView.setVisibility(View.GONE);
            }
            return this.infoView;
        }
    }
    // endregion

    @OnClick(R.id.btnShowFilter)
    public void showFilter(View v) {
        // Opens the category dialog with the current types preselected. The chosen types replace
        // selectedTypes in place and the locations are filtered again. allLocations must be
        // loaded, and the button that leads here becomes visible only after showLocations.
        LocationCategoryFilterFragment filter = new LocationCategoryFilterFragment();
        filter.setPreselected(selectedTypes);
        filter.setListener(new LocationCategoryFilterFragment.OnCategoriesChosenListener() {
            @Override
            public void onCategoriesChosen(List<LocationType> types) {
                selectedTypes.clear();
                selectedTypes.addAll(types);
                filterLocations(types);
            }
        });
        filter.setLocations(getContext(), allLocations);
        filter.show(requireFragmentManager(), null);
    }

    // region LifeCycle
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfiguration) {
        // Reapplies the map style after a configuration change. It is skipped before onMapReady,
        // which applies the style itself.
        super.onConfigurationChanged(newConfiguration);
        if (googleMap != null) {
            applyMapStyle(newConfiguration);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When arguments are present, light mode and the single type are read, and that type seeds
        // the filter. LocationType.valueOf throws if KEY_SINGLE_TYPE is absent or not a type name.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lightMode = getArguments().getBoolean("KEY_LIGHT");
            singleType = LocationType.valueOf(getArguments().getString("KEY_SINGLE_TYPE"));
            selectedTypes.add(singleType);
        }
        // The location manager and listener must exist before onMapReady, onResume or onPause use
        // them.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationUpdateListener();
        // Prepares the map classes so that BitmapDescriptorFactory and CameraUpdateFactory can be
        // used before a map is ready.
        MapsInitializer.initialize(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Bound views are used right after this call, so the base class must inflate and bind the
        // layout first.
        rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        // The sheet takes a little over half the screen. For a screen height of 1920 px, 1920 /
        // 1.9 ≈ 1010.5, which rounds to 1011 px.
        bottomSheetView.getLayoutParams().height = (int) Math.round(getResources().getDisplayMetrics().heightPixels / 1.9d);
        btnShowFilter.getDrawable().mutate().setTint(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.colorOnColorPrimary));
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // Falls back to a new SupportMapFragment when the layout holds none.
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
        }
        if (lightMode) {
            bottomSheetView.setVisibility(View.GONE);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheetView.setVisibility(View.VISIBLE);
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Stays hidden until showLocations reveals it, and that happens only outside light mode.
        btnShowFilter.setVisibility(View.GONE);
        // onMapReady is called later, once the map is ready.
        mapFragment.getMapAsync(this);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Matches the callback registration in onCreateView, so the behaviour stops holding this
        // callback once the views are gone.
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        // Stops event delivery and GPS updates while paused, and onResume restores both.
        getEventBus().unregister(this);
        if (!isLocationUnavailable()) {
            locationManager.removeUpdates(locationListener);
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 matches the request in onMapReady. Only the first result, fine location,
        // decides. A grant starts updates and the my-location layer, while a denial stops them and
        // prevents further requests.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toggleLocationUpdates(true);
                locationEnabled = true;
            } else {
                toggleLocationUpdates(false);
                locationEnabled = false;
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onResume() {
        super.onResume();
        // Registers for bus events such as load results and list selections. GPS updates restart
        // only while location is still enabled and permitted.
        getEventBus().register(this);
        if (locationEnabled && !isLocationUnavailable()) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10,
                    locationListener);
        }
    }

    private void fitMapToBounds() {
        // Returns early before onMapReady has run.
        if (googleMap == null) {
            return;
        }
        LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        if (!lightMode) {
            // compute the correct bounds if the bottom sheet is visible
            int mapPaddingBottom = (int) (rootView.getHeight() - bottomSheetView.getY() - btnDragBottomSheetContainer.getHeight());
            googleMap.setPadding(0, 0, 0, mapPaddingBottom);
        }
        // Animates over 400 ms to the centre of the region visible now, so the camera settles
        // again with the new padding.
        CameraUpdate update = CameraUpdateFactory.newLatLng(bounds.getCenter());
        googleMap.animateCamera(update, 400, null);
    }

    /**
     * Valid only after onCreateView has created bottomSheetBehavior.
     */
    public int getSheetState() {
        return bottomSheetBehavior.getState();
    }

    /**
     * Valid only after onCreateView has created bottomSheetBehavior.
     */
    public void setSheetState(int sheetState) {
        bottomSheetBehavior.setState(sheetState);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        // Customise the styling of the base map using a JSON object defined
        // in a raw resource file.
        this.googleMap = googleMap;
        // Order matters here. The style, padding and icons are in place before any location is
        // drawn, because rendering reads markerIcons and fitMapToBounds reads the padding.
        applyMapStyle(getResources().getConfiguration());
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        if (bottomSheetView.getVisibility() == View.VISIBLE) {
            int mapPaddingBottom = (int) (rootView.getHeight() - bottomSheetView.getY() - btnDragBottomSheetContainer.getHeight());
            this.googleMap.setPadding(0, 0, 0, mapPaddingBottom);
        }
        initMarkerIcons();
        // Data held from an earlier load is redrawn instead of fetched again.
        if (visibleLocations == null) {
            loadLocations();
        } else {
            showLocations(visibleLocations);
        }

        LatLng cityCenter = getCityCenter();

        // With permission, updates start and the my-location layer turns on. Without it,
        // permission is requested as long as location is still enabled, and the answer comes to
        // onRequestPermissionsResult.
        if (locationEnabled && !isLocationUnavailable()) {
            toggleLocationUpdates(true);
            this.googleMap.setMyLocationEnabled(true);
        } else if (locationEnabled) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }
        // Moves instantly to the city centre at the zoom level from resources.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cityCenter, getResources().getInteger(R.integer.city_center_zoom)));
    }

    @com.squareup.otto.Subscribe
    public void mapLocationClickedEvent(LocationSelectedEvent event) {
        // Triggered by a list selection. The map zooms to level 20 on the location, and once the
        // animation finishes the info window opens if the renderer has a marker for it. A
        // cancelled animation opens nothing.
        selectedLocation = event.getLocation();
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(selectedLocation.getLat(), selectedLocation.getLon()), 20), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                Marker marker = clusterRenderer.getMarker(selectedLocation);
                if (marker != null) {
                    marker.showInfoWindow();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
    // endregion
}
