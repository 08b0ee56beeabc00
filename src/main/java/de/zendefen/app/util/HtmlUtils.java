package de.zendefen.app.util;

import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import org.xml.sax.XMLReader;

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
     * Prefix for list tags on API 24 and later, where the platform would otherwise consume them itself.
     */
    private static final String LIST_TAG_PREFIX = "htmlutils";

    /**
     * Passes prefixed list tags to the shared handler under their original names.
     */
    private static Html.TagHandler prefixedListTagHandler = new Html.TagHandler() {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            boolean prefixed = tag.regionMatches(true, 0, LIST_TAG_PREFIX, 0, LIST_TAG_PREFIX.length());
            tagHandler.handleTag(opening, prefixed ? tag.substring(LIST_TAG_PREFIX.length()) : tag, output, xmlReader);
        }
    };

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
        // There list tags are renamed so that they reach the tag handler.
        return (Build.VERSION.SDK_INT >= 24) ? Html.fromHtml(
                htmlString.replaceAll("(?i)<(/?)(ul|ol|li)\\b", "<$1" + LIST_TAG_PREFIX + "$2"),
                0, imageURLGetterView, prefixedListTagHandler)
                : Html.fromHtml(htmlString, imageURLGetterView, tagHandler);
    }
}
