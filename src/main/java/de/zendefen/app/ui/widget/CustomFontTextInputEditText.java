/*
 * Material text input field that swaps every typeface for FontHelper's, as the custom button does.
 * At inflation it reads the font attribute at index 4 of the CustomFontTextView styleable.
 */
package de.zendefen.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import de.zendefen.app.AppStyleables;
import de.zendefen.app.util.FontHelper;

public class CustomFontTextInputEditText extends TextInputEditText {

    public CustomFontTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            String fontFamily = null;
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs,
                    AppStyleables.CustomFontTextView);
            // A named font is loaded from assets/fonts/. It passes through the one-argument
            // setTypeface below, so outside the layout editor only its style survives and
            // FontHelper supplies the face.
            fontFamily = a.getString(4);
            try {
                if (fontFamily != null) {
                    setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontFamily));
                } else {
                    setTypeface(FontHelper.getTypefaceForStyle(getContext(), getTypeface().getStyle()));
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }

            a.recycle();
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // Outside the layout editor typeface must be non-null, since its style is read.
        super.setTypeface(!isInEditMode() ? FontHelper.getTypefaceForStyle(getContext(), typeface.getStyle()) : typeface);

    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        if (!isInEditMode()) {
            if (style == Typeface.BOLD)
                tf = FontHelper.getTypeface(getContext(), FontHelper.FontStyle.Bold);
            else
                tf = FontHelper.getTypeface(getContext(), FontHelper.FontStyle.Regular);
        }
        super.setTypeface(tf, style);
    }
}
