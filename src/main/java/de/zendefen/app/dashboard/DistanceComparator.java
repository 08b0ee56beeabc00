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
        // Compared without truncation, so distances less than a metre apart still order correctly;
        // e.g. 10.2 m sorts before 10.7 m.
        return Double.compare(lhs.getDistanceMeter(location), rhs.getDistanceMeter(location));
    }
}
