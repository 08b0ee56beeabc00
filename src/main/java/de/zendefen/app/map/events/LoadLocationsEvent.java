package de.zendefen.app.map.events;

/**
 * Bus event asking for all locations of the map.
 */
public class LoadLocationsEvent {
}
