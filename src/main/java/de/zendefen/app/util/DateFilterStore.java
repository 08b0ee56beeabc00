package de.zendefen.app.util;

import org.joda.time.DateTime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Keeps the date range chosen in the events filter for the running process, and gives the date
 * format the lists show dates in.
 */
public final class DateFilterStore {

    private static DateTime fromDate;
    private static DateTime toDate;

    private DateFilterStore() {
    }

    public static void saveFromDate(DateTime date) {
        fromDate = date;
    }

    public static void saveToDate(DateTime date) {
        toDate = date;
    }

    /**
     * A new format each call, e.g. "31.01.2020".
     */
    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
    }
}
