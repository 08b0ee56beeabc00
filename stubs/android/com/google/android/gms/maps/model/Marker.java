/*
 * Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps): a marker on the
 * stand-in GoogleMap, which keeps its position, title and icon; its info window is opened and
 * closed through the map.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final GoogleMap map;
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;

    /** Made by GoogleMap.addMarker. */
    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** The marker's image (not in the real API; the stand-in map draws nothing). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Opens this marker's info window, or renders it again when it is open. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }
}
