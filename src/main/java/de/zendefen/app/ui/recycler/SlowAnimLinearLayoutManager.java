/*
 * Linear layout manager whose smoothScrollToPosition runs a LinearSmoothScroller at a fixed speed
 * of scrollSpeed milliseconds per inch, the same physical speed on any screen density.
 */
package de.zendefen.app.ui.recycler;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class SlowAnimLinearLayoutManager extends LinearLayoutManager {
    // milliseconds needed to scroll one inch
    private float scrollSpeed = 100f;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // LinearLayoutManager returns null here when it has no children, and a zero vector
                // is handed back instead.
                final PointF point = super.computeScrollVectorForPosition(targetPosition);
                return (point == null) ? new PointF(0, 0) : point;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Converts milliseconds per inch into milliseconds per pixel: at 480 dpi, 100 /
                // 480 is about 0.21 ms per pixel, so a 1000-pixel scroll takes about 208 ms.
                return SlowAnimLinearLayoutManager.this.scrollSpeed/displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public SlowAnimLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
