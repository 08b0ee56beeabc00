package de.zendefen.app.model.events;

import java.text.ParseException;
import java.util.Date;

import org.joda.time.MutableDateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Stateless singleton that combines the separate ISO date and time strings of an event.
 */
public final class EventDateParser {
	public static final EventDateParser INSTANCE = new EventDateParser();

	private EventDateParser() {
	}

	/**
	 * Parses an ISO date-time and, if given, sets the ISO time on top of it.
	 */
	public Date parse(String dateString, String timeString)
			throws ParseException {
		// The date string decides the zone; the time parsed on top then overwrites only the fields
		// it contains.
		MutableDateTime parsedDate = ISODateTimeFormat.dateTimeParser()
				.parseMutableDateTime(dateString);
		if (timeString != null) {
			// Parsing starts at position 0.
			ISODateTimeFormat.timeParser().parseInto(parsedDate, timeString, 0);
		}

		return parsedDate.toDate();
	}
}
