/*
 * Custom view that draws a row of page dots. The selected index is drawn as a white rounded bar of
 * dotWidth, and every other index as a circle of diameter dotHeight, with dotHeight gaps between
 * them. The owner must set the count before the selection, because the selection is range-checked
 * against it. onMeasure sizes the view to exactly fit the layout that onDraw produces.
 */
package com.bytedance.edu.pony.lesson.common.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.bytedance.edu.pony.framework.util.UiUtils
import com.edu.daliai.middle.ResourceIds

class LessonCommonCardsDotView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * At zero, nothing is drawn and the measured size is left to View's default.
     */
    private var itemCount = 0
    /**
     * Stays 0 until changed; setItemCount neither resets nor clamps it.
     */
    private var selectIndex = 0
    private val dotWidth = UiUtils.dp(20f)
    private val dotHeight = UiUtils.dp(6f)
    /**
     * The rect and paint are reused on every draw instead of being allocated per frame.
     */
    private val dotRect = RectF()
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The count changes the width, so a new layout is requested; onMeasure and onDraw read the new
     * value.
     */
    fun setItemCount(itemCount: Int) {
        this.itemCount = itemCount
        requestLayout()
    }

    fun setSelectIndex(selectIndex: Int) {
        // Out-of-range indices, including any set before setItemCount, are ignored and the old
        // selection stays. A redraw is enough here, since the width does not depend on which dot
        // is selected.
        if (selectIndex in 0 until itemCount) {
            this.selectIndex = selectIndex
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val itemCount = itemCount
        if (itemCount <= 0) {
            return
        }
        // The selected dot is a wide pill; every other dot plus its gap takes twice the dot height.
        val measuredWidth = if (itemCount > 1) {
            // Example: 4 items with dotWidth 20dp and dotHeight 6dp give 20 + 6·2·3 = 56dp wide
            // and 6dp tall.
            dotWidth + dotHeight * 2 * (itemCount - 1)
        } else {
            dotWidth
        }
        setMeasuredDimension(measuredWidth, dotHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val itemCount = itemCount
        // startTop stays 0, so all dots sit on the top edge of a view that is one dot tall.
        var startLeft = 0f
        var startTop = 0f
        for (i in 0 until itemCount) {
            val horizontalPadding: Int
            if (selectIndex == i) {
                horizontalPadding = dotWidth
                dotPaint.color = Color.WHITE
                dotPaint.style = Paint.Style.FILL
                dotRect.set(
                    startLeft,
                    startTop,
                    startLeft + horizontalPadding,
                    startTop + dotHeight
                )
                // A corner radius of dotHeight rounds the bar's ends.
                canvas.drawRoundRect(dotRect, dotHeight.toFloat(), dotHeight.toFloat(), dotPaint)
            } else {
                horizontalPadding = dotHeight
                dotPaint.color = resources.getColor(ResourceIds.Color2.lesson_common_card_unselected_dot_color)
                dotPaint.style = Paint.Style.FILL
                canvas.drawCircle(
                    startLeft + dotHeight * 0.5f,
                    startTop + dotHeight * 0.5f,
                    dotHeight * 0.5f,
                    dotPaint
                )
            }
            // Moves past the dot, then adds a dotHeight gap except after the last one, so the
            // final x equals the measured width: with 4 items, 20+6 +6+6 +6+6 +6 = 56.
            startLeft += horizontalPadding.toFloat()
            if (i < itemCount - 1) {
                startLeft += dotHeight.toFloat()
            }
        }
    }

}
