package de.zendefen.app;

import de.bds.unserbaddriburg.R;

/**
 * The styleables that the custom views read, from the app's R.
 */
public final class AppStyleables {
    /**
     * 0 drawable bottom, 1 drawable start, 2 drawable end, 3 drawable top, 4 font file under
     * assets/fonts.
     */
    public static final int[] CustomFontTextView = R.styleable.CustomFontTextView;

    private AppStyleables() {
    }
}
