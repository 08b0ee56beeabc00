/*
 * Text view that forces FontHelper typefaces like the other custom font widgets and also sets
 * compound drawables from its own attributes. On older platforms it resolves drawable resources,
 * vectors included, through AppCompatResources. Fonts and drawables both come from the
 * CustomFontTextView styleable and are read only when attributes are given, so the Context-only
 * constructor skips them.
 */
package de.zendefen.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import de.zendefen.app.AppStyleables;
import de.zendefen.app.util.FontHelper;

public class CustomFontTextView extends AppCompatTextView {

	public CustomFontTextView(Context context) {
		super(context);
		applyAttributes(null);
	}

	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(attrs);
	}

	protected void applyAttributes(AttributeSet attrs) {
		if (attrs != null) {
			String fontFamily = null;
			TypedArray a = getContext().obtainStyledAttributes(
				attrs,
				AppStyleables.CustomFontTextView);
			// Font handling matches the input field: the asset is loaded, but outside the layout
			// editor the one-argument setTypeface keeps only its style.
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
			TypedArray drawables = getContext().obtainStyledAttributes(
				attrs,
				AppStyleables.CustomFontTextView);
			Drawable start, end, top, bottom;
			// From API 21 the TypedArray resolves the drawables directly. Below that the resource
			// id is fetched, with -1 marking an absent attribute, and AppCompatResources inflates
			// it.
			if (Build.VERSION.SDK_INT >= 21) {
				start = drawables.getDrawable(1);
				top = drawables.getDrawable(3);
				bottom = drawables.getDrawable(0);
				end = drawables.getDrawable(2);
			} else {
				int startId = drawables.getResourceId(1, -1);
				int topId = drawables.getResourceId(3, -1);
				int bottomId = drawables.getResourceId(0, -1);
				int endId = drawables.getResourceId(2, -1);
				start = startId != -1 ? AppCompatResources.getDrawable(getContext(), startId) : null;
				top = topId != -1 ? AppCompatResources.getDrawable(getContext(), topId) : null;
				bottom = bottomId != -1 ? AppCompatResources.getDrawable(getContext(), bottomId) : null;
				end = endId != -1 ? AppCompatResources.getDrawable(getContext(), endId) : null;
			}
			// The start and end drawables go to the left and right slots. This call replaces all
			// four slots, so a missing attribute leaves that side empty.
			setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);

			drawables.recycle();
			a.recycle();
		}
	}

	@Override
	public void setTypeface(Typeface typeface) {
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
