/*
 * Stand-in for com.google.maps.android.clustering.ClusterManager (android-maps-utils), for the
 * stand-in GoogleMap: it keeps the items, and when the camera comes to rest (or on cluster()) its
 * renderer puts one marker per item on the map, without grouping. A tap on one of its markers goes
 * to the OnClusterItemClickListener.
 */
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    private final MarkerManager markerManager;
    private final MarkerManager.Collection markers;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterItemClickListener<T> onClusterItemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        markerManager = new MarkerManager(map);
        markers = markerManager.newCollection();
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    /** The collection that holds the markers of the items. */
    public MarkerManager.Collection getMarkerCollection() {
        return markers;
    }

    public MarkerManager getMarkerManager() {
        return markerManager;
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
    }

    public void addItem(T item) {
        items.add(item);
    }

    /** Shows the items on the map. */
    public void cluster() {
        renderer.onItemsChanged(items);
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        T item = renderer.getClusterItem(marker);
        return item != null && onClusterItemClickListener != null
                && onClusterItemClickListener.onClusterItemClick(item);
    }

    /** Nothing to route here: the stand-in keeps no item info-window listener; subclasses add theirs. */
    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        /** @return true if the tap was handled, so the map opens no info window */
        boolean onClusterItemClick(T item);
    }
}
