/*
 * Sorts advantages by their distance in metres from one fixed location, ascending. Float.compare
 * puts NaN after every number, and two equal distances compare as zero, so their order is up to
 * the sort.
 */
package de.zendefen.app.advantages;

import android.location.Location;

import de.zendefen.app.model.profiles.Advantage;

import java.util.Comparator;

/**
 * Orders advantages nearest first relative to the given location.
 */
class DistanceComparator implements Comparator<Advantage> {
    private final Location location;

    DistanceComparator(Location location) {
        this.location = location;
    }

    @Override
    public int compare(Advantage lhs, Advantage rhs) {
        return Float.compare(lhs.getDistanceMeter(location), rhs.getDistanceMeter(location));
    }
}
