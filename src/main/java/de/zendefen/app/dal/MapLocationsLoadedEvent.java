package de.zendefen.app.dal;

import de.zendefen.app.model.BaseLocation;

import java.util.List;

/**
 * Bus event carrying all locations of the map.
 */
public class MapLocationsLoadedEvent {

    private final List<BaseLocation> data;

    public MapLocationsLoadedEvent(List<BaseLocation> data) {
        this.data = data;
    }

    public List<BaseLocation> getData() {
        return data;
    }
}
