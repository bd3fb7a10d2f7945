// Stand-in for the LaTeX rendering library's line spans: an underline-point span (u-point) that may carry a colour,
// a line span under a run of text, and the tag that draws the line spans behind the view's text.
package com.edu.ev.latex.android.span.tag

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ForegroundColorSpan
import android.text.style.LineBackgroundSpan
import android.widget.TextView

class UpointSpan {
    private var colorSpan: ForegroundColorSpan? = null

    fun getColorSpan(): ForegroundColorSpan? = colorSpan

    fun setColorSpan(span: ForegroundColorSpan?) {
        colorSpan = span
    }
}

class LineSpan(val color: Int = 0xFF131418.toInt(), val strokeWidth: Float = 2f) {
    var start = 0
        private set
    var end = 0
        private set

    fun setStart(start: Int) {
        this.start = start
    }

    fun setEnd(end: Int) {
        this.end = end
    }
}

/** Draws a line under each line span's text, on the lines of the view's layout it covers. */
class LineBackgroundTag(private val view: TextView) : LineBackgroundSpan {
    private val lines = mutableListOf<LineSpan>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun addLineSpan(span: LineSpan) {
        lines.add(span)
    }

    override fun drawBackground(canvas: Canvas, p: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
                                text: CharSequence, start: Int, end: Int, lineNumber: Int) {
        val layout = view.layout ?: return
        for (span in lines) {
            val from = maxOf(span.start, start)
            val to = minOf(span.end, end)
            if (from >= to) continue
            paint.color = span.color
            paint.strokeWidth = span.strokeWidth
            val y = baseline + span.strokeWidth * 2
            canvas.drawLine(layout.getPrimaryHorizontal(from), y, layout.getPrimaryHorizontal(to), y, paint)
        }
    }
}
