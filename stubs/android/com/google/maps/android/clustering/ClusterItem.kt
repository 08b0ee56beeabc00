/*
 * Stand-in for com.google.maps.android.clustering.ClusterItem (android-maps-utils): an item that
 * the stand-in ClusterManager shows as a marker. Kotlin, because the app's Kotlin items override
 * its member as a property.
 */
package com.google.maps.android.clustering

import com.google.android.gms.maps.model.LatLng

interface ClusterItem {
    val position: LatLng
}
