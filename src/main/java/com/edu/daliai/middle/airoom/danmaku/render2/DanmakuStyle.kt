/*
 * Holds shared text metrics and vertical layout offsets for danmaku rows. The init block measures
 * a bold, stroked TextPaint at fontSize to get lineHeight and baseline. getItemOffset stacks
 * paddings and line heights to find a row's top, and getBaselineOffset adds the baseline to place
 * text.
 */
package com.edu.daliai.middle.airoom.danmaku.render2

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import org.jetbrains.anko.dip
import org.jetbrains.anko.sp

object DanmakuStyle {

    val fontScales = arrayOf(
        812.dpToPx() / 5500f * 0.9f,
        812.dpToPx() / 5500f,
        812.dpToPx() / 5500f * 0.8f
    )

    val fontSize = ProcessInfo.context.sp(18).toFloat()
    val strokeWidth = ProcessInfo.context.dip(1).toFloat()

    val textColor = Color.parseColor("#131418")

    val typeface = Typeface.DEFAULT_BOLD

    var lineHeight: Float = 0f
        private set
    private var baseline = 0f

    val highlightColor = Color.parseColor("#F8D458")

    init {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = fontSize
        paint.typeface = typeface
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        // Line height spans the font's full top-to-bottom extent, not just ascent and descent.
        lineHeight = paint.fontMetrics.bottom - paint.fontMetrics.top
        // fontMetrics.top is negative, so this is the distance from a row's top down to its
        // baseline.
        baseline = -paint.fontMetrics.top
    }

    private val paddings =
        arrayOf(10.dpToPx(), 8.dpToPx(), 8.dpToPx(), 8.dpToPx())

    val baseHeight = 40.dpToPx()

    /**
     * id must be at most 3 or paddings throws; a negative id returns -lineHeight.
     */
    fun getItemOffset(id: Int): Float {
        var value = 0f
        if (id >= 0) {
            for (i in 0..id) {
                value += paddings[i] + lineHeight
            }
        }

        // Subtracting one lineHeight gives the row's top: id 0 yields paddings[0], id 1 yields
        // paddings[0] + paddings[1] + lineHeight.
        return value - lineHeight
    }

    fun getBaselineOffset(id: Int): Float {
        return getItemOffset(id) + baseline
    }
    private fun Int.dpToPx(): Int {
        return ProcessInfo.context.dip(this)
    }
}
