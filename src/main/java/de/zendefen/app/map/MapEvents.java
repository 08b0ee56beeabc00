package de.zendefen.app.map;

import de.zendefen.app.model.BaseLocation;

/**
 * Bus events of the map screen.
 */
public final class MapEvents {

    private MapEvents() {
    }

    /**
     * Asks for all locations of the map.
     */
    public static class LoadLocationsEvent {
    }

    /**
     * Carries the location the user picked.
     */
    public static class LocationSelectedEvent {

        private final BaseLocation location;

        public LocationSelectedEvent(BaseLocation location) {
            this.location = location;
        }

        public BaseLocation getLocation() {
            return location;
        }
    }
}
