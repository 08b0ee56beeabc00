/*
 * Passes every title set through setTitle through MessageFormatter.build before display, and
 * reapplies the action-bar text color each time.
 */
package de.zendefen.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.res.ResourcesCompat;

import de.bds.unserbaddriburg.R;
import de.zendefen.app.navigation.MessageFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LPToolbar extends Toolbar {
    public LPToolbar(Context context, AttributeSet attrs, int defStyleAttr, int i, DefaultConstructorMarker marker) {
        // The flag bits choose defaults: bit 2 replaces attrs with null and bit 4 replaces
        // defStyleAttr with 0. The two-argument constructor passes 4, so it ends up as (context,
        // attrs, 0).
        this(context, (i & 2) != 0 ? null : attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void setTitle(CharSequence title) {
        CharSequence localizedText = MessageFormatter.build(getContext(), title);
        super.setTitle(localizedText);

        Context context = getContext();
        // Reapplying the color after each title overrides any title color set earlier on this
        // toolbar.
        setTitleTextColor(ResourcesCompat.getColor(context.getResources(), R.color.actionbar_text_color, null));
    }

    public LPToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
    public LPToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
