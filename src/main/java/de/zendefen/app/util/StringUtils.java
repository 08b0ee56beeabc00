package de.zendefen.app.util;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Null-safe string checks and the text matching that the list filters use.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    /**
     * True for null and for text of whitespace only.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * True when text contains part, ignoring case; false when either is null.
     */
    public static boolean contains(String text, String part) {
        if (text == null || part == null) {
            return false;
        }
        return text.toLowerCase(Locale.getDefault()).contains(part.toLowerCase(Locale.getDefault()));
    }

    /**
     * True when text contains the search term, ignoring case and accents ("cafe" finds "Café");
     * an empty term matches everything, a null text nothing else.
     */
    public static boolean matches(String text, String searchTerm) {
        if (isEmpty(searchTerm)) {
            return true;
        }
        return text != null && normalize(text).contains(normalize(searchTerm));
    }

    /**
     * True when any of the texts matches the search term (see matches).
     */
    public static boolean matchesAny(String searchTerm, String... texts) {
        for (String text : texts) {
            if (matches(text, searchTerm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any of the texts contains the search term (see contains).
     */
    public static boolean anyContains(String searchTerm, String... texts) {
        for (String text : texts) {
            if (contains(text, searchTerm)) {
                return true;
            }
        }
        return false;
    }

    private static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.getDefault());
    }
}
