/*
 * getItemOffsets reserves the gaps in pixels, and onDraw paints, for each visible child, the
 * strips between its decorated bounds and its own top and bottom with one Paint. The Builder
 * collects sizes in dp and converts them once in build, so the decoration itself only holds pixel
 * values.
 */
package com.edu.daliai.middle.common.tools

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.daliai.middle.common.tools.external.ToastUtils

/**
 * Gaps (sizes in dp) of one colour between the items of a list, and optionally before the first
 * and after the last item; a horizontal list has them at the items' sides (drawn only in a vertical one).
 */
class SimpleItemDecoration private constructor(
    private val color: Int,
    private val dividerSize: Int,
    private val showFirst: Boolean,
    private val showLast: Boolean,
    private val lastDividerSize: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Paint.color also sets the alpha, so the default colour 0 leaves alpha 0 and onDraw skips
     * drawing.
     */
    private val paint = Paint().apply { color = this@SimpleItemDecoration.color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // An item with no adapter position, such as one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        // Example with 3 items, 8px dividers, showFirst on and showLast off: item 0 gets 8 before
        // and 8 after, item 1 gets 8 after, item 2 gets nothing.
        val last = position == state.itemCount - 1
        val before = if (position == 0 && showFirst) dividerSize else 0
        val after = when {
            !last -> dividerSize
            showLast -> lastDividerSize
            else -> 0
        }
        // A horizontal list has its gaps at the items' sides.
        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
            outRect.left = before
            outRect.right = after
        } else {
            outRect.top = before
            outRect.bottom = after
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (paint.alpha == 0) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val bounds = Rect()
            parent.getDecoratedBoundsWithMargins(child, bounds)
            c.drawRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), child.top.toFloat(), paint)
            c.drawRect(bounds.left.toFloat(), child.bottom.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), paint)
        }
    }

    class Builder {
        private var color = 0
        private var dividerSize = 0f
        private var showFirst = false
        private var showLast = false
        private var lastDividerSize: Float? = null

        fun setColor(color: Int) = apply { this.color = color }

        fun setDividerSize(size: Float) = apply { dividerSize = size }

        fun setShowFirst(show: Boolean) = apply { showFirst = show }

        fun setShowLast(show: Boolean) = apply { showLast = show }

        fun setLastDividerSize(size: Float) = apply { lastDividerSize = size }

        /**
         * A missing last size falls back to dividerSize; both converted values are truncated by
         * toInt, so 1.5px becomes 1.
         */
        fun build() = SimpleItemDecoration(
            color,
            ToastUtils.dpToPx(dividerSize).toInt(),
            showFirst,
            showLast,
            ToastUtils.dpToPx(lastDividerSize ?: dividerSize).toInt()
        )
    }
}
