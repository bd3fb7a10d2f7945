package com.bytedance.edu.pony.lesson.qav2.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import android.view.View

/**
 * A blank in a fill-in question's stem: it keeps room in the text for the option view bound to it
 * and moves that view onto the place where the blank is drawn.
 */
class FillBlankSpan : ReplacementSpan() {

    private var optionView: View? = null

    fun bindChoiceOptionView(view: View) {
        optionView = view
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val view = optionView
        if (view != null && view.measuredWidth > 0) {
            return view.measuredWidth
        }
        // Without a measured view, room for four characters.
        return (paint.textSize * 4).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val view = optionView
        if (view != null) {
            view.translationX = x
            view.translationY = top.toFloat()
        } else {
            canvas.drawLine(x, y.toFloat(), x + getSize(paint, text, start, end, null), y.toFloat(), paint)
        }
    }
}
