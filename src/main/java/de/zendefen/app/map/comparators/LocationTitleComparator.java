package de.zendefen.app.map.comparators;

import de.zendefen.app.model.BaseLocation;

import java.util.Comparator;

/**
 * Null locations or null titles sort first; two null titles compare as equal.
 */
public class LocationTitleComparator implements Comparator<BaseLocation> {
    @Override
    public int compare(BaseLocation baseLocation, BaseLocation t1) {
        if (baseLocation == null || baseLocation.getTitle() == null) {
            return (t1 == null || t1.getTitle() == null) ? 0 : -1;
        }
        if (t1 == null || t1.getTitle() == null) {
            return 1;
        } else {
            return (baseLocation.getTitle().compareTo(t1.getTitle()));
        }
    }
}
