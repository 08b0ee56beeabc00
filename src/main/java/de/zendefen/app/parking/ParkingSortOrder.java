/*
 * Sort orders for the parking list, each tied to the ID of a menu action so a selected action maps
 * back to its order.
 */
package de.zendefen.app.parking;

import de.bds.unserbaddriburg.R;

public enum ParkingSortOrder {

    Alphabetical(R.id.action_sort_alpahbetical),
    Distance(R.id.action_sort_distance),
    CountFree(R.id.action_sort_free);

    private int menuId;

    ParkingSortOrder(int menuId) {
        this.menuId = menuId;
    }

    /**
     * Searches the values in declaration order and returns null for an ID that no order uses, so
     * callers must handle null.
     */
    public static ParkingSortOrder fromMenuId(int menuId) {
        for (ParkingSortOrder p : ParkingSortOrder.values()) {
            if (p.menuId == menuId) {
                return p;
            }
        }

        return null;
    }
}
