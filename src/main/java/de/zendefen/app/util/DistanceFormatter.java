package de.zendefen.app.util;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.Locale;

/**
 * Formats a distance in meters for display: above 50 km "> 50 km", from 1 km on one decimal in
 * km ("1,2 km"), below that whole meters ("350 m").
 */
public final class DistanceFormatter {

    private DistanceFormatter() {
    }

    public static Spannable format(float meters) {
        String text;
        if (meters > 50000) {
            text = "> 50 km";
        } else if (meters >= 1000) {
            text = String.format(Locale.GERMANY, "%.1f km", meters / 1000);
        } else {
            text = String.format(Locale.GERMANY, "%.0f m", meters);
        }
        return new SpannableString(text);
    }

    public static Spannable formatDistance(float meters) {
        return format(meters);
    }
}
