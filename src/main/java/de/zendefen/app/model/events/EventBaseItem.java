/*
 * Holds one event as read from JSON by Gson, using the keys given by the SerializedName
 * annotations. Start and end times arrive as separate date and time strings. They are turned into
 * Date values on first request through EventDateParser and then cached. The numeric day, month and
 * year fields back a separate Joda date. Search and listing code reach the event through its
 * title, uid and matches methods.
 */
package de.zendefen.app.model.events;

import com.google.gson.annotations.SerializedName;

import de.zendefen.app.dal.BaseDataObjectWithTitle;
import de.zendefen.app.model.contracts.Matchable;
import de.zendefen.app.model.media.MediaItem;
import de.zendefen.app.util.StringUtils;

import kotlin.collections.CollectionsKt;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class EventBaseItem implements BaseDataObjectWithTitle, Matchable {

	@SerializedName("image")
	private MediaItem media;

	private final String title;

	@Override
	public String getTitle() {
		return title;
	}

	@SerializedName("event_pres_uid")
	private String eventPresUid;

	@SerializedName("event_date_from")
	private String dateFromString;
	/**
	 * cache variable
	 */
	private Date dateFrom;

	/**
	 * Start date, parsed lazily from the date and the optional time string.
	 */
	public final Date getDateFrom() {
		if (dateFrom == null) {
			try {
				// A parse failure leaves dateFrom null, so the next call parses again. Only a
				// ParseException is caught, which EventDateParser raises when the time text is not
				// fully read.
				dateFrom = EventDateParser.INSTANCE.parse(dateFromString,
						timeFromString);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
		}
		return dateFrom;
	}

	@SerializedName("event_time_from")
	private String timeFromString;

	@SerializedName("event_date_to")
	private String dateToString;
	/**
	 * cache variable
	 */
	private Date dateTo;

	public final Date getDateTo() {
		if (dateTo == null) {
			try {
				// A missing end time falls back to 23:59:59 at offset +02:00, and a missing end
				// date falls back to the start date. Both defaults are written into the fields, so
				// later reads see them too.
				if (StringUtils.isEmpty(timeToString)) {
					timeToString = "23:59:59+02:00";
				}
				if (StringUtils.isEmpty(dateToString)) {
					// take start date
					dateToString = dateFromString;
				}
				dateTo = EventDateParser.INSTANCE.parse(dateToString,
						timeToString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return dateTo;
	}

	@SerializedName("event_time_to")
	private String timeToString;

	@SerializedName("event_date_day")
	private int day;

	@SerializedName("event_date_month")
	private int month;

	@SerializedName("event_date_year")
	private int year;

	@SerializedName("event_categories")
	private final List<EventCategory> categories = CollectionsKt.emptyList();

	@SerializedName("event_location")
	private EventLocation location;

	@SerializedName("event_date_formatted")
	private String eventDateFormatted;

	@SerializedName("event_time_formatted")
	private String eventTimeFormatted;

	private String recurrent;
	private String monthname;
	private String dayname;
	private String description;

	public final DateTime getExactDate() {
		// Joda months run 1 to 12, so month 3 and day 5 give day 5 of the third month at 00:01.
		// Zero fields, as left when the keys are absent, are rejected by Joda.
		return new DateTime(year, month, day, 0, 1);
	}

	public final String getImageUrl() {
		return media == null ? null : media.getSrc();
	}

	public EventBaseItem() {
		title = "";
	}

	public final EventLocation getLocation() {
		return location;
	}

	public final boolean hasNavigation() {
		// A coordinate of exactly 0 on either axis counts as no position.
		return location != null && location.getLat() != 0d
				&& location.getLon() != 0d;
	}

	public final String getEventTimeFormatted() {
		return eventTimeFormatted;
	}

	public final String getEventDateFormatted() {
		return eventDateFormatted;
	}

	public final String getMonthname() {
		return monthname;
	}

	public final int getMonth() {
		return month;
	}

	public final int getYear() {
		return year;
	}

	public final String getDescription() {
		return description;
	}

	public final int getDay() {
		return day;
	}

	public final String getDayname() {
		return dayname;
	}

	public final String getRecurrent() {
		return recurrent;
	}

	public final MediaItem getMedia() {
		return media;
	}

	public final void setMedia(MediaItem media) {
		this.media = media;
	}

	@Override
	public String getUid() {
		// String.valueOf turns a missing uid into the text "null" rather than null.
		return String.valueOf(eventPresUid);
	}

	public final List<EventCategory> getCategories() {
		return categories;
	}

	@Override
	public boolean matches(String needle) {
		// An empty needle matches every event.
		return StringUtils.isEmpty(needle) ||

		StringUtils.matches(this.getTitle(), needle);
	}

}
