/*
 * Reads the display metrics of the context's resources to give the screen width and to turn
 * density-independent pixels into pixels.
 */
package de.zendefen.app.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen size and dp conversions.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * The screen width in pixels.
     */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float dpToPx(int dp, Context context) {
        // On an xhdpi screen (density 2), 8 dp gives 16.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
