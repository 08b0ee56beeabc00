/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps), see the stand-in
 * SupportMapFragment.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
