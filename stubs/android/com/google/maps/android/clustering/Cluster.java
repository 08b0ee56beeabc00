/*
 * Stand-in for com.google.maps.android.clustering.Cluster (android-maps-utils): a group of items
 * under one marker. The stand-in ClusterManager shows each item on its own, so it makes none.
 */
package com.google.maps.android.clustering;

public interface Cluster<T extends ClusterItem> {

    int getSize();
}
