/*
 * Stand-in for com.google.android.gms.maps.Projection (play-services-maps): a snapshot of the part
 * of the stand-in map in view, taken by GoogleMap.getProjection().
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
