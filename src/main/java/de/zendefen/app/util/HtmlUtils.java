package de.zendefen.app.util;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

/**
 * A class for utilities surrounding android provided HTML support.
 */
public class HtmlUtils {

    /**
     * One handler is shared by every conversion; its list stack is emptied only by matching
     * closing tags.
     */
    private static Html.TagHandler tagHandler = new HtmlListTagHandler();

    /**
     * Converts a string that contains html tags to a spanned object supported by textview, adds a tagHandler to show
     * ordered list numbers properly.
     *
     * @param htmlString The html string to parse.
     * @return Spanned object that supports this string.
     */
    public static Spanned toSpanned(String htmlString) {
        return toSpannedWithGetter(htmlString, null);
    }

    /**
     * Converts a string that contains html tags to a spanned object supported by textview, adds a tagHandler to show
     * ordered list numbers properly.
     *
     * @param htmlString         The html string to parse.
     * @param imageURLGetterView The image view getter.
     * @return Spanned object that supports this string.
     */
    public static Spanned toSpannedWithGetter(String htmlString, TextLinkOptions imageURLGetterView) {
        // Null input yields an empty spanned text instead of passing null to the framework parser.
        if (htmlString == null) {
            return new SpannableString("");
        }
        // API 24 and later need the flags overload; flag 0 gives the legacy mode, matching the
        // older call.
        return (Build.VERSION.SDK_INT >= 24) ? Html.fromHtml(htmlString, 0, imageURLGetterView, tagHandler)
                : Html.fromHtml(htmlString, imageURLGetterView, tagHandler);
    }
}
