/*
 * Stand-in for com.google.android.gms.maps.MapsInitializer (play-services-maps), which loads the
 * map code from Google Play services. The stand-in map is compiled with the app and needs no loading.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
