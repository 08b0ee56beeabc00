/*
 * Converts between stored primitives and app types: garbage types by their string id, and Calendar
 * and Joda DateTime by epoch milliseconds.
 */
package de.zendefen.app.dal.database;

import de.zendefen.app.model.garbage.GarbageType;

import java.util.Calendar;

import org.joda.time.DateTime;

public final class Converters {

    public final GarbageType rawIdToGarbageType(String value) {
        return GarbageType.Companion.ofId(value);
    }

    public final String garbateTypeToRawId(GarbageType type) {
        return type.getId();
    }

    // Calendar
    public final long calendarToDatestamp(Calendar calendar) {
        return calendar.getTimeInMillis();
    }

    public final Calendar datestampToCalendar(long value) {
        // The Calendar uses the default time zone and locale, so only the instant is restored, not
        // the zone of the Calendar that was saved.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(value);
        return calendar;
    }

    //DateTime
    public final long dateTimeToTimestamp(DateTime dateTime) {
        return dateTime.getMillis();
    }

    public final DateTime timeStampToDateTime(long timestamp) {
        return new DateTime(timestamp);
    }
}
