/*
 * Wraps text in a SpannableStringBuilder set in the app's regular typeface along its whole length,
 * and returns null for null input.
 */
package de.zendefen.app.navigation;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import de.zendefen.app.CustomTypefaceSpan;
import de.zendefen.app.util.FontHelper;

public class MessageFormatter {
    public static SpannableStringBuilder build(Context context, CharSequence charSequence) {
        if (charSequence == null) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        // Both spans run from 0 to the length, so for a five-character text they cover indices 0
        // to 5; the RelativeSizeSpan of 1.0 leaves the text size unchanged.
        spannableStringBuilder.setSpan(new CustomTypefaceSpan(FontHelper.getTypeface(context, FontHelper.FontStyle.Regular)), 0, charSequence.length(), 34);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.0f), 0, charSequence.length(), 0);
        return spannableStringBuilder;
    }
}
