/*
 * Fills each divider rectangle with one colour, using an anti-aliased fill Paint created on first
 * draw.
 */
package com.bytedance.edu.pony.framework.recyclerview.divider.painters

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt

/**
 * 纯色矩形绘制
 *
 */
class RectPainter(@ColorInt colorInt: Int) : DividerPainter {
    // 填充用的画笔，首次使用时创建
    private val paint by lazy {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = colorInt
        paint
    }

    override fun draw(canvas: Canvas, left: Int, top: Int, right: Int, bottom: Int, itemOffset: Int) {
        // itemOffset is ignored, so every divider looks the same.
        canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
    }
}
