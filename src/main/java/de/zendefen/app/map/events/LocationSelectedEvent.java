/*
 * Bus message carrying the location whose row was tapped in MapLocationsListAdapter.
 */
package de.zendefen.app.map.events;

import de.zendefen.app.model.BaseLocation;

public class LocationSelectedEvent {

    private final BaseLocation location;

    public LocationSelectedEvent(BaseLocation location) {
        this.location = location;
    }

    public BaseLocation getLocation() {
        return location;
    }
}
