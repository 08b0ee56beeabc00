/*
 * Stand-in for com.google.maps.android.MarkerManager (android-maps-utils), for the stand-in
 * GoogleMap: markers are added through its collections, and as the map's InfoWindowAdapter it
 * hands each marker's info window to the adapter of the collection that holds the marker.
 */
package com.google.maps.android;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

public class MarkerManager implements GoogleMap.InfoWindowAdapter {

    private final GoogleMap map;
    private final Map<Marker, Collection> collectionOf = new HashMap<>();

    public MarkerManager(GoogleMap map) {
        this.map = map;
    }

    public Collection newCollection() {
        return new Collection();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Collection collection = collectionOf.get(marker);
        return collection != null && collection.infoWindowAdapter != null
                ? collection.infoWindowAdapter.getInfoWindow(marker) : null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        Collection collection = collectionOf.get(marker);
        return collection != null && collection.infoWindowAdapter != null
                ? collection.infoWindowAdapter.getInfoContents(marker) : null;
    }

    public class Collection {

        private GoogleMap.InfoWindowAdapter infoWindowAdapter;

        public Marker addMarker(MarkerOptions options) {
            Marker marker = map.addMarker(options);
            collectionOf.put(marker, this);
            return marker;
        }

        public void setOnInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
            infoWindowAdapter = adapter;
        }
    }
}
