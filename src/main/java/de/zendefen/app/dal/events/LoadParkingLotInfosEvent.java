package de.zendefen.app.dal.events;

/**
 * Bus event asking for the car-park data.
 */
public class LoadParkingLotInfosEvent {
}
