package de.zendefen.app.ui.calenderview;

/**
 * Controller of the compact calendar; CalendarEventHandler only keeps a reference to it.
 */
class CalendarController {
}
