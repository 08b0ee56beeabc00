package de.zendefen.app.garbage.events;

/**
 * Bus messages of the garbage calendar.
 */
public enum GarbageActions {
    CALENDAR_SAVED
}
