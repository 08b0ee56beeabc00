/*
 * Stand-in for com.google.maps.android.ui.IconGenerator (android-maps-utils): makes a marker image
 * by drawing a TextView with the given background and text appearance into a Bitmap of its size.
 */
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class IconGenerator {

    private final Context context;
    private final TextView textView;

    /**
     * Starts with no background, unlike the public class, whose constructor sets its default
     * bubble style.
     */
    public IconGenerator(Context context) {
        this.context = context;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
    }

    public void setBackground(Drawable background) {
        textView.setBackground(background);
    }

    @SuppressWarnings("deprecation")
    public void setTextAppearance(int resId) {
        textView.setTextAppearance(context, resId);
    }

    public Bitmap makeIcon(CharSequence text) {
        textView.setText(text);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(unspecified, unspecified);
        int width = Math.max(1, textView.getMeasuredWidth());
        int height = Math.max(1, textView.getMeasuredHeight());
        textView.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        textView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
