package de.zendefen.app.dashboard;

import android.location.Location;

import de.zendefen.app.model.dashboard.AdvantageInformation;

import java.util.Comparator;

/**
 * Orders advantages nearest first relative to the given location.
 */
public class DistanceComparator implements Comparator<AdvantageInformation> {

    private final Location location;

    public DistanceComparator(Location location) {
        this.location = location;
    }

    @Override
    public int compare(AdvantageInformation lhs, AdvantageInformation rhs) {
        // Truncated to int, so distances less than a metre apart compare equal; e.g. 10.7 and 10.2
        // m give (int) 0.5 = 0.
        return (int) (lhs.getDistanceMeter(location) - rhs.getDistanceMeter(location));
    }
}
