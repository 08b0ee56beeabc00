/*
 * Draws a separate header view in the gap before the item at adapter position 0, scrolling it by a
 * parallax factor and optionally adding a gradient shadow along that item's leading edge.
 * getItemOffsets opens the gap for the first shadowCount positions, sized to the header's measured
 * width (horizontal) or height (vertical). onDraw then paints into that gap underneath the items.
 * This class measures, lays out and draws the header itself.
 */
package de.zendefen.app.ui.recycler;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ShadowItemDecoration extends RecyclerView.ItemDecoration {
    private final float shadowSize;
    private final View shadowView;
    private final boolean horizontal;
    private final float parallax;
    private final int shadowCount;
    private final Paint shadowPaint;

    public ShadowItemDecoration(View shadowView, boolean horizontal, float parallax, float shadowSize, int shadowCount) {
        this.shadowSize = shadowSize;
        this.shadowView = shadowView;
        this.horizontal = horizontal;
        this.parallax = parallax;
        this.shadowCount = shadowCount;

        // The gradient runs from the shadowSize coordinate (alpha 55) back to 0 (alpha 3), solid
        // over the half nearest the item and fading over the other half; a size of 0 or less
        // disables the shadow and leaves the paint null.
        if (shadowSize > 0) {
            shadowPaint = new Paint();
            shadowPaint.setShader(horizontal ? new LinearGradient(shadowSize, 0, 0, 0, new int[]{Color.argb(55, 0, 0, 0), Color.argb(55, 0, 0, 0), Color.argb(3, 0, 0, 0)}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP) :
                                              new LinearGradient(0, shadowSize, 0, 0, new int[]{Color.argb(55, 0, 0, 0), Color.argb(55, 0, 0, 0), Color.argb(3, 0, 0, 0)}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP));
        } else {
            shadowPaint = null;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < shadowCount) {
            if (horizontal) {
                // The header is measured only while that size is still 0, bounded by the list's
                // own measured size.
                if (shadowView.getMeasuredWidth() <= 0) {
                    shadowView.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                                       View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.AT_MOST));
                }
                outRect.set(shadowView.getMeasuredWidth(), 0, 0, 0);
            } else {
                if (shadowView.getMeasuredHeight() <= 0) {
                    shadowView.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                                       View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.AT_MOST));
                }
                outRect.set(0, shadowView.getMeasuredHeight(), 0, 0);
            }
        } else outRect.setEmpty();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Layout is done on every draw, so the header spans the list's width at its measured
        // height.
        shadowView.layout(parent.getLeft(), 0, parent.getRight(), shadowView.getMeasuredHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View view = parent.getChildAt(i);
            // Only the item at position 0 marks the gap; when it has scrolled out of view, nothing
            // is drawn.
            if (parent.getChildAdapterPosition(view) == 0) {
                canvas.save();
                if (horizontal) {
                    canvas.clipRect(parent.getLeft(), parent.getTop(), view.getLeft(), parent.getBottom());
                    int width = shadowView.getMeasuredWidth();
                    // Example: header height 200, parallax 0.5. Unscrolled, the first item's top
                    // is 200 and the shift is 0. After scrolling 100 px its top is 100, and the
                    // header moves by (100 - 200) * 0.5 = -50, half the content's speed.
                    float translatePx = (view.getLeft() - width) * parallax;
                    canvas.translate(translatePx, 0);
                    shadowView.draw(canvas);
                    if (shadowSize > 0) {
                        // Added to translatePx, this gives a total shift of the item's edge minus
                        // shadowSize, so the strip ends exactly at the first item.
                        canvas.translate((view.getLeft() - translatePx) - shadowSize, 0);
                        canvas.drawRect(parent.getLeft(), parent.getTop(), shadowSize, parent.getBottom(), shadowPaint);
                    }
                } else {
                    canvas.clipRect(parent.getLeft(), parent.getTop(), parent.getRight(), view.getTop());
                    int height = shadowView.getMeasuredHeight();
                    float translatePx = (view.getTop() - height) * parallax;
                    canvas.translate(0, translatePx);
                    shadowView.draw(canvas);
                    if (shadowSize > 0) {
                        canvas.translate(0, (view.getTop() - translatePx) - shadowSize);
                        canvas.drawRect(parent.getLeft(), parent.getTop(), parent.getRight(), shadowSize, shadowPaint);
                    }
                }
                canvas.restore();
                break;
            }
        }
    }
}
