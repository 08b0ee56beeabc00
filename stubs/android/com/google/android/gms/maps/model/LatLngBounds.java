/*
 * Stand-in for com.google.android.gms.maps.model.LatLngBounds (play-services-maps): the box between
 * a south-west and a north-east corner; it crosses the 180th meridian when west > east.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        double east = northeast.longitude < southwest.longitude ? northeast.longitude + 360d : northeast.longitude;
        return new LatLng((southwest.latitude + northeast.latitude) / 2d, (southwest.longitude + east) / 2d);
    }
}
