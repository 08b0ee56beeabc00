package de.zendefen.app.dal.events;

import de.zendefen.app.model.parking.ParkingLot;

import java.util.List;

/**
 * Bus event carrying the car parks read from the parking data.
 */
public class ParkingInfosLoadedEvent {

    private final List<ParkingLot> items;

    public ParkingInfosLoadedEvent(List<ParkingLot> items) {
        this.items = items;
    }

    public List<ParkingLot> getItems() {
        return items;
    }
}
