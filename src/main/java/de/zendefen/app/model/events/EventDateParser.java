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
		// An empty time string counts as no time, as getDateTo treats it.
		if (timeString != null && !timeString.isEmpty()) {
			// Parsing starts at position 0.
			int position = ISODateTimeFormat.timeParser().parseInto(parsedDate, timeString, 0);
			if (position != timeString.length()) {
				throw new ParseException("Invalid time: \"" + timeString + "\"",
						position < 0 ? ~position : position);
			}
		}

		return parsedDate.toDate();
	}
}
