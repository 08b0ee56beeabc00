/*
 * Stand-in for com.google.maps.android.clustering.view.DefaultClusterRenderer (android-maps-utils),
 * for the stand-in ClusterManager: it puts one marker per item into the manager's marker
 * collection, at once and without grouping, and remembers which marker shows which item.
 */
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DefaultClusterRenderer<T extends ClusterItem> {

    private final GoogleMap map;
    private final ClusterManager<T> clusterManager;
    private final Map<T, Marker> markerOfItem = new HashMap<>();
    private final Map<Marker, T> itemOfMarker = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
        this.clusterManager = clusterManager;
    }

    /** Called before an item's marker is added; subclasses set title and icon. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /** Called before a cluster's marker is added; the stand-in shows no clusters. */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    /** Called after an item's marker was added. */
    protected void onClusterItemRendered(T item, Marker marker) {
    }

    public T getClusterItem(Marker marker) {
        return itemOfMarker.get(marker);
    }

    public Marker getMarker(T item) {
        return markerOfItem.get(item);
    }

    /** Adds a marker for each item that has none on the map (the map may have been cleared). */
    public void onItemsChanged(Collection<T> items) {
        for (T item : items) {
            Marker marker = markerOfItem.get(item);
            if (marker != null && map.getMarkers().contains(marker)) {
                continue;
            }
            itemOfMarker.remove(marker);
            MarkerOptions options = new MarkerOptions().position(item.getPosition());
            onBeforeClusterItemRendered(item, options);
            marker = clusterManager.getMarkerCollection().addMarker(options);
            markerOfItem.put(item, marker);
            itemOfMarker.put(marker, item);
            onClusterItemRendered(item, marker);
        }
    }
}
