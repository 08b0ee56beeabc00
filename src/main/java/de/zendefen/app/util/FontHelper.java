package de.zendefen.app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app's fonts, loaded once from assets/fonts/ and cached.
 */
public final class FontHelper {

    public enum FontStyle {
        Regular("fonts/Regular.ttf"),
        Bold("fonts/Bold.ttf");

        private final String assetPath;

        FontStyle(String assetPath) {
            this.assetPath = assetPath;
        }
    }

    private static final Map<FontStyle, Typeface> cache = new EnumMap<>(FontStyle.class);

    private FontHelper() {
    }

    /**
     * The cached font of the style, loaded on first use.
     */
    public static synchronized Typeface getTypeface(Context context, FontStyle style) {
        Typeface typeface = cache.get(style);
        if (typeface == null) {
            typeface = loadTypeface(context, style);
            cache.put(style, typeface);
        }
        return typeface;
    }

    /**
     * Reads the font of the style from the assets.
     */
    public static Typeface loadTypeface(Context context, FontStyle style) {
        return Typeface.createFromAsset(context.getApplicationContext().getAssets(), style.assetPath);
    }

    /**
     * The app font for a Typeface style constant: Bold for BOLD and BOLD_ITALIC, else Regular.
     */
    public static Typeface getTypefaceForStyle(Context context, int typefaceStyle) {
        return getTypeface(context, (typefaceStyle & Typeface.BOLD) != 0 ? FontStyle.Bold : FontStyle.Regular);
    }
}
