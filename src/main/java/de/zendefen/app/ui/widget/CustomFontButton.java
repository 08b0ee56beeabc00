/*
 * Button that routes every typeface change through FontHelper so its text uses the app's fonts. In
 * the layout editor the given typeface is used unchanged.
 */
package de.zendefen.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import de.zendefen.app.AppStyleables;
import de.zendefen.app.util.FontHelper;

public final class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs,
                    AppStyleables.CustomFontTextView);
            a.getString(4);

            a.recycle();
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // A null typeface is ignored and the current one stays; otherwise only its style is kept
        // and FontHelper supplies the face.
        if (typeface != null) {
            if (!isInEditMode()) {
                super.setTypeface(FontHelper.getTypefaceForStyle(getContext(), typeface.getStyle()));
            } else {
                super.setTypeface(typeface);
            }
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        if (!isInEditMode()) {
            // Only an exact BOLD picks the bold face, while ITALIC and BOLD_ITALIC get the regular
            // face. The style still reaches TextView, which may synthesise whatever the face
            // lacks.
            if (style == Typeface.BOLD)
                tf = FontHelper.getTypeface(getContext(), FontHelper.FontStyle.Bold);
            else
                tf = FontHelper.getTypeface(getContext(), FontHelper.FontStyle.Regular);
        }
        super.setTypeface(tf, style);
    }
}
