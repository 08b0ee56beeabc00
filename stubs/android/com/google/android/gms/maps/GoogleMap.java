/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps), which draws through
 * Google Play services. This map draws nothing: it keeps its markers, camera position, padding,
 * settings and listeners, opens one info window at a time through the InfoWindowAdapter, and calls
 * the listeners when asked. Camera moves take effect at once: animateCamera calls the callback's
 * onFinish, and every move then calls the OnCameraIdleListener.
 * Test hooks (not in the real API): performMarkerClick, performInfoWindowClick, getMarkers,
 * getInfoWindowMarker, getInfoWindow.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private boolean myLocationEnabled;
    private MapStyleOptions mapStyle;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnInfoWindowCloseListener onInfoWindowCloseListener;
    private Marker infoWindowMarker;
    private View infoWindow;

    /** The map of a SupportMapFragment; view is the fragment's view, whose size is the map's. */
    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** Removes all markers, and with them the open info window. */
    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        infoWindow = null;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
        cameraIdle();
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cameraPosition = update.applyTo(cameraPosition);
        if (callback != null) {
            callback.onFinish();
        }
        cameraIdle();
    }

    private void cameraIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /**
     * The region within the padding, centred on the camera target. The map is taken as flat (one
     * scale for latitude and longitude): at zoom z the world is 256 * 2^z dp wide.
     */
    public Projection getProjection() {
        double pxPerDegree = 256d * view.getResources().getDisplayMetrics().density
                * Math.pow(2, cameraPosition.zoom) / 360d;
        double halfWidth = Math.max(0, view.getWidth() - paddingLeft - paddingRight) / 2d / pxPerDegree;
        double halfHeight = Math.max(0, view.getHeight() - paddingTop - paddingBottom) / 2d / pxPerDegree;
        LatLng target = cameraPosition.target;
        LatLngBounds bounds = new LatLngBounds(
                new LatLng(target.latitude - halfHeight, target.longitude - halfWidth),
                new LatLng(target.latitude + halfHeight, target.longitude + halfWidth));
        return new Projection(new VisibleRegion(bounds));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Keeps the style; false when it is not a JSON array of style rules. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        mapStyle = style;
        return true;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        onInfoWindowCloseListener = listener;
    }

    /**
     * Opens the marker's info window (Marker.showInfoWindow comes here), closing any other one:
     * the adapter's getInfoWindow, else its getInfoContents, renders it; without either view a
     * marker with no title gets no window.
     */
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        if (infoWindowMarker != null && infoWindowMarker != marker) {
            hideInfoWindow(infoWindowMarker);
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window != null || marker.getTitle() != null) {
            infoWindowMarker = marker;
            infoWindow = window;
        }
    }

    /** Closes the marker's info window if it is open (Marker.hideInfoWindow comes here). */
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            infoWindow = null;
            if (onInfoWindowCloseListener != null) {
                onInfoWindowCloseListener.onInfoWindowClose(marker);
            }
        }
    }

    /**
     * Test hook: a tap on the marker. Unless the OnMarkerClickListener returns true, the camera
     * moves to the marker and its info window opens, as on the real map.
     */
    public void performMarkerClick(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), null);
        marker.showInfoWindow();
    }

    /** Test hook: a tap on the marker's info window. */
    public void performInfoWindowClick(Marker marker) {
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** Test hook: the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Test hook: the marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** Test hook: the view the InfoWindowAdapter rendered for the open info window, or null. */
    public View getInfoWindow() {
        return infoWindow;
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }
}
