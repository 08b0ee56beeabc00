package de.zendefen.app.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose own keyboard paging and touch handling are turned off, so the superclass logic
 * never runs for them.
 */
public final class NoSwipeViewPager extends ViewPager {
    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        // Returning false without calling super means arrow and tab keys never change the page.
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events reaching this view are declined and are never passed on to ViewPager's drag
        // handling.
        return false;
    }
}
