/*
 * Vertical smooth scroller whose snap preference of -1 (SNAP_TO_START) stops with the target
 * item's top aligned to the list's top.
 */
package de.zendefen.app.ui.recycler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;

public final class NoSnapSmoothScroller extends LinearSmoothScroller {

    public NoSnapSmoothScroller(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return -1;
    }
}
