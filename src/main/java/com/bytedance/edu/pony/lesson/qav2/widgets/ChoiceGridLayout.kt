/*
 * Computes pixel rectangles for up to ten answer cells and stores them in a fixed list of GridCell
 * objects, which callers read back through getCellBounds. Two paths fill the cells. layoutByStyle
 * sizes every cell from the ratios and scale factor in a QuestionLayout and writes that size into
 * the matching child's layout params. layoutColumns instead uses sizes gathered earlier by
 * measureWidth and measureChild to choose how many cells fit in a row. Both share cellRect,
 * leftOffset and the running maxWidth and maxHeight, so measuring must come before layoutColumns.
 */
package com.bytedance.edu.pony.lesson.qav2.widgets

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.lesson.qav2.entity.LayoutStyle
import com.bytedance.edu.pony.lesson.qav2.entity.QuestionLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.ceil
import kotlin.math.max

/**
 * Func: 选择题（选项宫格）布局层
 */
class ChoiceGridLayout(private val context: Context) {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    var maxWidth: Int = 0
        private set
    private var maxHeight: Int = 0
    var contentHeight: Int = 0
        private set

    private val density = context.resources.displayMetrics.density
    private val dividerPx = UiUtils.dpToPx(context, 1f)
    private val cellRect = Rect()
    /**
     * Fixed pool of ten cells; measureChild ignores indexes outside 0..9, while the layout loops
     * index the pool directly.
     */
    private val cells = arrayListOf(
            GridCell(), GridCell(), GridCell(), GridCell(), GridCell(),
            GridCell(), GridCell(), GridCell(), GridCell(), GridCell()
    )
    /**
     * Only the layout methods set leftOffset, and only for certain styles; otherwise it keeps its
     * previous value. rightOffset is never assigned in this class, so it stays 0.
     */
    private var leftOffset = 0
    private var rightOffset = 0

    val gap = dpToPx(10f)

    /**
     * 重置布局参数
     */
    fun reset() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 952).isSupported) return

        // Only per-cell sizes and bounds are cleared; maxWidth, maxHeight and contentHeight
        // survive a reset.
        cells.forEach { it.reset() }
    }

    /**
     * 根据布局样式布局
     */
    fun layoutByStyle(layoutStyleInfo: QuestionLayout, width: Int, children: ViewGroup) {
        if (PatchProxy.proxy(arrayOf<Any>(layoutStyleInfo, width, children), this, patchRedirect, false, 953).isSupported) return
        // 宽高为零时不进行最终布局
        if (width <= 0 || layoutStyleInfo.scaleFactor <= 0f) return

        var offsetY = 0
        // Mixed images get no left inset and start one gap down; otherwise the grid is inset by
        // one gap on the left.
        if (layoutStyleInfo.layoutStyle == LayoutStyle.LayoutStyleImageText || layoutStyleInfo.layoutStyle == LayoutStyle.LayoutStyleImage) {
            if (layoutStyleInfo.hasMixedImage != 0) {
                leftOffset = 0
                offsetY = gap
            } else {
                leftOffset = gap
            }
        }
        val validWidth = width - leftOffset - rightOffset - dividerPx
        // Example with width 1080, gap 30, dividerPx 3, leftOffset 30, entity rowCount 2 and
        // scaleFactor 0.5: validWidth = 1080 - 30 - 0 - 3 = 1047, so cellWidth = ceil((1047 - 30)
        // * 0.5) = ceil(508.5) = 509.
        var cellWidth = ceil((validWidth - (layoutStyleInfo.rowCount - 1) * gap) * layoutStyleInfo.scaleFactor).toInt()
        var scaleHeight = layoutStyleInfo.secondColumnRatio
        // 无图且比例满足条件时按最大图片比例计算高度
        if (layoutStyleInfo.hasMixedImage == 0
                && ((layoutStyleInfo.firstColumnRatio < 1 && layoutStyleInfo.maxImageRatio > 3)
                        || (layoutStyleInfo.firstColumnRatio <= 3 && layoutStyleInfo.maxImageRatio <= 3))) {
            scaleHeight = layoutStyleInfo.maxImageRatio
        }
        // Image area (width minus 10dp) divided by the chosen ratio, plus 30dp; with cellWidth
        // 509, density 3 and ratio 1 this is 479 + 90 = 569.
        val cellHeight = ((cellWidth - dpToPx(10f)) / scaleHeight).toInt() + dpToPx(30f)
        // The entity's columnCount is used as the number of rows and its rowCount as the number of
        // cells per row.
        val rowCount = layoutStyleInfo.columnCount
        val columnCount = layoutStyleInfo.rowCount
        var index = 0
        for (row in 0 until rowCount) {

            cellRect.top = if (row == 0) offsetY else cells[index - 1].bounds.bottom + gap

            for (column in 0 until columnCount) {
                cellRect.left = if (column == 0) leftOffset else column * (cellWidth + gap) + leftOffset
                cellRect.right = cellRect.left + cellWidth
                cellRect.bottom = cellRect.top + cellHeight

                cells[index].bounds.set(cellRect)
                children.getChildAt(index)?.layoutParams?.width = cellWidth
                children.getChildAt(index)?.layoutParams?.height = cellHeight
                index++
            }
        }

        // Each row counts its cell height plus one gap, so two rows of 569 with gap 30 give 1198.
        contentHeight = (cellHeight + gap) * layoutStyleInfo.columnCount
    }

    /**
     * 单元格宽度至少为可用宽度的一半
     */
    fun measureWidth(width: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(width), this, patchRedirect, false, 955).isSupported) return

        // Half of the width left after two gaps and the divider, rounded down: (1080 - 60 - 3) / 2
        // = 508. This acts as a floor for maxWidth, and with these numbers layoutColumns can then
        // fit at most two cells per row.
        val validWidth = (width - 2 * gap - dividerPx)
        val cellWidth = validWidth / 2
        maxWidth = max(maxWidth, cellWidth)
    }

    /**
     * 记录子视图实际宽高
     */
    fun measureChild(index: Int, child: View) {
        if (PatchProxy.proxy(arrayOf<Any>(index, child), this, patchRedirect, false, 954).isSupported) return

        if (index < 0 || index >= cells.size) return

        val contentWidth = child.measuredWidth + child.paddingLeft + child.paddingRight
        val contentHeight = child.measuredHeight + child.paddingTop + child.paddingBottom

        cells[index].width = contentWidth
        cells[index].height = contentHeight

        maxWidth = max(maxWidth, contentWidth)
        maxHeight = max(maxHeight, contentHeight)
    }

    /**
     * 按可容纳的每行个数重新布局，放不下时每行个数减半
     */
    fun layoutColumns(layoutStyleInfo: QuestionLayout, count: Int, width: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(layoutStyleInfo, count, width), this, patchRedirect, false, 956).isSupported) return
        var offsetY = 0
        if (layoutStyleInfo.layoutStyle == LayoutStyle.LayoutStyleImageText) {
            if (layoutStyleInfo.hasMixedImage != 0) {
                leftOffset = 0
                offsetY = gap
            } else {
                leftOffset = gap
            }
        }

        val validWidth = width - leftOffset - rightOffset - dividerPx
        var maxRowLen = count
        // Tries the whole count in one row, then halves the per-row count until the cells at
        // maxWidth plus gaps fit. If it reaches 0, or count is 0, nothing is laid out and
        // contentHeight is unchanged.
        while (maxRowLen > 0) {
            val totalWidth = maxWidth * maxRowLen + (maxRowLen - 1) * gap

            if (totalWidth > validWidth + dividerPx) {
                maxRowLen = (1f * maxRowLen / 2).toInt()
                continue
            }

            // Example with count 4, maxWidth 300, gap 30 and validWidth 1047: four per row needs
            // 1290 and is halved to two, which needs 630 and fits. cellWidth is then
            // divideRound(1017, 2) = 509, so the cells fill the width regardless of maxWidth.
            val cellWidth = divideRound(validWidth - (maxRowLen - 1) * gap, maxRowLen)

            var index = 0
            // Rounded up, so a last partial row is laid out too.
            val rowCount = (count + maxRowLen - 1) / maxRowLen
            // A single column uses each cell's own measured height; wider rows give every cell
            // maxHeight so a row shares one height.
            val single = maxRowLen == 1
            for (row in 0 until rowCount) {

                cellRect.top = if (row == 0) offsetY else cells[index - 1].bounds.bottom + gap

                for (column in 0 until maxRowLen) {
                    if (index >= count) break
                    cellRect.left = if (column == 0) leftOffset else column * (cellWidth + gap) + leftOffset
                    cellRect.right = cellRect.left + cellWidth
                    cellRect.bottom = cellRect.top + if (single) cells[index].height else maxHeight

                    cells[index].bounds.set(cellRect)
                    index++
                }
            }
            // A positive maxRowLen implies a positive count, so index is at least 1 and this is
            // the bottom of the last placed cell.
            contentHeight = cells[index - 1].bounds.bottom
            break
        }
    }

    fun getCellBounds(index: Int): Rect {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(index), this, patchRedirect, false, 957)
        if (proxyResult.isSupported) return proxyResult.result as Rect

        // Returns the cell's own Rect, so later layout calls change what callers hold; an index
        // outside 0..9 throws.
        return cells[index].bounds
    }

    private fun dpToPx(dp: Float): Int {
        return (density * dp + 0.5f).toInt()
    }

    private fun divideRound(a: Int, b: Int): Int {
        // Rounded division that returns 0 for a zero divisor: 1017 / 2 becomes (508.5 +
        // 0.5).toInt() = 509.
        return if (b == 0) 0 else (a * 1f / b + 0.5).toInt()
    }

    class GridCell {

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        var width: Int = 0
        var height: Int = 0
        val bounds = Rect()

        fun reset() {
            if (PatchProxy.proxy(arrayOfNulls(0), this, patchRedirect, false, 958).isSupported) return

            width = 0
            height = 0
            bounds.setEmpty()
        }
    }
}
