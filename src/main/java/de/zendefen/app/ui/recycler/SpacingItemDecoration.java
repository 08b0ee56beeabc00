/*
 * Gives every list item the same gap on all four sides, through the offsets RecyclerView asks each
 * decoration for before it lays items out.
 */
package de.zendefen.app.ui.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given space in pixels around every item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own gap, so two adjacent items end up twice space
        // apart.
        outRect.set(space, space, space, space);
    }
}
