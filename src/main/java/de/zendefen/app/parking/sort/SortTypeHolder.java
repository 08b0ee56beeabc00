/*
 * Wraps one ParkingSortOrder in an immutable holder, and getSortType returns the value given to
 * the constructor unchanged.
 */
package de.zendefen.app.parking.sort;

import de.zendefen.app.parking.ParkingSortOrder;

public final class SortTypeHolder {
    private final ParkingSortOrder sortType;

    public SortTypeHolder(ParkingSortOrder parkingSortOrder) {
        this.sortType = parkingSortOrder;
    }

    public final ParkingSortOrder getSortType() {
        return this.sortType;
    }
}
