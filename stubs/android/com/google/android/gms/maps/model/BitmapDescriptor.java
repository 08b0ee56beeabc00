/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps): an image
 * for a marker, made by BitmapDescriptorFactory.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image (not in the real API; the stand-in map draws nothing, tests may look at it). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
