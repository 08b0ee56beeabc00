package de.zendefen.app.map.comparators;

import android.location.Location;

import de.zendefen.app.model.BaseLocation;

import java.util.Comparator;

/**
 * Orders locations by their distance from the given location, the nearest first.
 */
public class LocationDistanceComparator implements Comparator<BaseLocation> {

    private final Location location;

    public LocationDistanceComparator(Location location) {
        this.location = location;
    }

    @Override
    public int compare(BaseLocation a, BaseLocation b) {
        return Float.compare(a.getDistanceMeter(location), b.getDistanceMeter(location));
    }
}
