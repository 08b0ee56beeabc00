/*
 * Draws section headers over a RecyclerView's items using one shared header view, and reserves
 * space above the items that the callback marks as header positions. The header view is inflated,
 * looked up and measured once, on the first onDrawOver. After that, each visible child's title is
 * set on the view, and the view is drawn at that child's top whenever the section changes. With
 * sticky set, a header whose child has scrolled above it stays pinned at the top edge instead of
 * moving off-screen.
 */
package de.zendefen.app.ui.recycler

import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import de.bds.unserbaddriburg.R

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Header for recycler view
 */
class StickyHeaderDecoration(private var headerOffset: Float, private val sticky: Boolean,
                             @LayoutRes private val layoutResId: Int, private val sectionCallback: SectionCallback) : RecyclerView.ItemDecoration() {

    /**
     * Shared by all sections and lateinit until the first draw, which onDrawOver checks with
     * isInitialized.
     */
    private lateinit var headerView: View

    private lateinit var headerTitle: TextView

    interface SectionCallback {

        fun getHeaderText(position: Int): CharSequence

        fun isHeaderPosition(position: Int): Boolean
    }

    private fun drawHeader(c: Canvas, child: View, headerView: View) {
        c.save()
        if (sticky) {
            // Example: with a header height of 50 and a child top of 20, the unsticky shift is
            // -30, but max clamps it to 0 so the header stays at the top.
            c.translate(0f, max(0, child.top - headerView.height).toFloat())
        } else {
            c.translate(0f, (child.top - headerView.height).toFloat())
        }
        headerView.draw(c)
        c.restore()
    }

    private fun measureHeader(view: View, parent: ViewGroup): Int {
        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(parent.width, MeasureSpec.EXACTLY)
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(parent.height, MeasureSpec.UNSPECIFIED)
        // The parent's padding is taken off the available size, and the unspecified height lets
        // the header take its own content height.
        val childWidth = ViewGroup.getChildMeasureSpec(widthMeasureSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
        val childHeight = ViewGroup.getChildMeasureSpec(heightMeasureSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)
        view.measure(childWidth, childHeight)
        // The header is never added to the parent, so it is laid out here to get the size that
        // draw() needs.
        view.layout(0, 0, parent.width, view.measuredHeight)
        return view.measuredHeight
    }

    private fun inflateHeader(parent: RecyclerView): View {
        return LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (sectionCallback.isHeaderPosition(position)) {
            // Pushes header positions down so the drawn header has room; for example, an offset of
            // 47.6f reserves 48 pixels.
            outRect.top = headerOffset.roundToInt()
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (!::headerView.isInitialized) {
            headerView = inflateHeader(parent)
            headerTitle = headerView.findViewById(R.id.txtTitle) as TextView
            measureHeader(headerView, parent)
        }
        val childCount = parent.childCount
        var previousHeader: CharSequence = ""
        for (layoutPos in 0 until childCount) {
            val child = parent.getChildAt(layoutPos)
            val adapterPos = parent.getChildAdapterPosition(child)
            val title = sectionCallback.getHeaderText(adapterPos)
            headerTitle.text = title
            // A header is drawn at the first visible child and wherever the title changes or a
            // header position starts; later children of the same section get none.
            if (previousHeader != title || sectionCallback.isHeaderPosition((adapterPos))) {
                drawHeader(c, child, headerView)
                previousHeader = title
            }
        }
    }
}
