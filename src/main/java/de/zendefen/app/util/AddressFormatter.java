/*
 * Joins street, postal code and city into one display line, dropping whichever parts are null or
 * empty.
 */
package de.zendefen.app.util;

import android.text.TextUtils;

/**
 * Formats an address on one line, e.g. "Markt 1, 12345 Town"; empty parts are left out.
 */
public final class AddressFormatter {

    private AddressFormatter() {
    }

    public static String format(String street, String zip, String city) {
        StringBuilder zipCity = new StringBuilder();
        if (!TextUtils.isEmpty(zip)) {
            zipCity.append(zip);
        }
        if (!TextUtils.isEmpty(city)) {
            if (zipCity.length() > 0) {
                zipCity.append(' ');
            }
            zipCity.append(city);
        }
        // With no street the result is just the code and city, which may be an empty string.
        if (TextUtils.isEmpty(street)) {
            return zipCity.toString();
        }
        // The comma is added only when something follows the street, so ("Markt 1", "", "") gives
        // "Markt 1".
        return zipCity.length() > 0 ? street + ", " + zipCity : street;
    }
}
