/*
 * Stand-in for com.google.android.gms.maps.model.VisibleRegion (play-services-maps): the part of
 * the stand-in map that is in view, see GoogleMap.getProjection().
 */
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
