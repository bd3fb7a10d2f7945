/*
 * Draws divider lines between the children of a linearly laid out RecyclerView and reserves room
 * for them. getItemOffsets widens each item by config.size on its trailing side, and on its
 * leading side for position 0 when drawHead is set. onDraw paints into those gaps through the
 * configured painter. Both paths read the same config, which must be assigned, with
 * excludedPositions set, before the first layout pass, or the lateinit access throws.
 */
package com.bytedance.edu.pony.framework.recyclerview.divider

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.edu.pony.framework.recyclerview.divider.painters.DividerPainter

/**
 * 适用于LinearLayoutManager
 *
 */
class RVLinearDivider : RecyclerView.ItemDecoration(){
    /**
     * Consulted only while drawing; offsets ignore it, so a filtered-out item keeps its gap but
     * gets no line.
     */
    interface ItemFilter {
        fun shouldDecorate(position: Int): Boolean
    }

    class DividerConfig {
        /**
         * VERTICAL places lines below items; any other value is treated as horizontal, which
         * places them to the right of items.
         */
        var orientation: Int = RecyclerView.VERTICAL
        var size = 0 // 分隔线大小
        /**
         * Insets along the cross axis: left and right for vertical lists, top and bottom for
         * horizontal ones.
         */
        var paddingStart = 0 // 开始padding
        var paddingEnd = 0 // 结束Padding
        var drawHead = false // 绘制头部
        var drawTail = false // 绘制尾部
        /**
         * With no painter nothing is drawn, though the offsets are still reserved.
         */
        var painter: DividerPainter? = null
        /**
         * Positions listed here get neither a trailing line nor a trailing gap.
         */
        lateinit var excludedPositions: Set<Int>
        var childFilter: ItemFilter? = null
    }

    // 分隔线的配置
    lateinit var config: DividerConfig

    /**
     * ItemDecoration.onDraw runs before the item views draw, so the lines sit beneath the items.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        if (config.painter == null) return
        if (config.orientation == RecyclerView.VERTICAL) {
            drawVertical(canvas, parent, state.itemCount)
        } else {
            drawHorizontal(canvas, parent, state.itemCount)
        }
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView, itemCount: Int) {
        val left = parent.paddingLeft + config.paddingStart
        val right = parent.width - parent.paddingRight - config.paddingEnd
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val position = parent.getChildLayoutPosition(child)
            if (config.childFilter != null && !config.childFilter!!.shouldDecorate(position)) continue
            // The line starts just past the child's bottom margin; for example bottom 100, margin
            // 4 and size 2 give a line from 104 to 106.
            val top = child.bottom + params.bottomMargin
            val bottom = top + config.size
            // The last adapter item gets a line only when drawTail
            // is set.
            if (position < itemCount - 1 || config.drawTail) {
                if (!config.excludedPositions.contains(position)) {
                    // The painter receives the on-screen child index i, not the adapter position.
                    config.painter!!.draw(c, left, top, right, bottom, i)
                }
            }
            // The head line is drawn above whichever child is first on screen, regardless of its
            // adapter position.
            if (i == 0 && config.drawHead) {
                val headBottom = child.top - params.topMargin
                val headTop = headBottom - config.size
                config.painter!!.draw(c, left, headTop, right, headBottom, i)
            }
        }
    }

    private fun drawHorizontal(c: Canvas, parent: RecyclerView, itemCount: Int) {
        val top = parent.paddingTop + config.paddingStart
        val bottom = parent.height - parent.paddingBottom - config.paddingEnd
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val position = parent.getChildLayoutPosition(child)
            if (config.childFilter != null && !config.childFilter!!.shouldDecorate(position)) continue
            val left = child.right + params.rightMargin
            val right = left + config.size
            if (position < itemCount - 1 || config.drawTail) {
                if (!config.excludedPositions.contains(position)) {
                    config.painter!!.draw(c, left, top, right, bottom, i)
                }
            }
            if (i == 0 && config.drawHead) {
                val headRight = child.left - params.leftMargin
                val headLeft = headRight - config.size
                config.painter!!.draw(c, headLeft, top, headRight, bottom, i)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildLayoutPosition(view)
        val itemCount = state.itemCount
        if (config.orientation == RecyclerView.VERTICAL) {
            if (position == 0 && config.drawHead) {
                outRect.top = config.size
            }
            // && binds tighter than ||: with itemCount 5, position 4 and drawTail false there is
            // no gap, and an excluded position also gets none.
            if (position == itemCount - 1 && !config.drawTail || config.excludedPositions.contains(position)) {
                outRect.bottom = 0
            } else {
                outRect.bottom = config.size
            }
        } else {
            if (position == 0 && config.drawHead) {
                outRect.left = config.size
            }
            if (position == itemCount - 1 && !config.drawTail || config.excludedPositions.contains(position)) {
                outRect.right = 0
            } else {
                outRect.right = config.size
            }
        }
    }

}
