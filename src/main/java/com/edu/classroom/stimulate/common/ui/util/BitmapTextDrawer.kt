/*
 * Renders into the caller's destBitmap in place and returns that same bitmap. The background is
 * the supplied bitmap, or the decoded resource when the bitmap is null.
 */
@file:JvmName("BitmapTextDrawer")

package com.edu.classroom.stimulate.common.ui.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import com.edu.daliai.middle.ResourceIds

/**
 * 用于画出不带文字的背景资源，并在上面叠加文字
 */
fun drawBitmapWithText(
    context: Context,
    resId: Int,
    bitmap: Bitmap?,
    destBitmap: Bitmap,
    txt: String = "",
    y: Float,
    textSize: Float = 36f
): Bitmap {
    val canvas = Canvas(destBitmap)
    val paint = Paint()
    // Dithering and bitmap filtering smooth the scaled background.
    paint.isDither = true
    paint.isFilterBitmap = true
    val destWidth = destBitmap.width
    val destHeight = destBitmap.height
    // The whole source is stretched to this rect rather than cropped, so a 100x50 source drawn
    // into a 200x200 destination is scaled unevenly.
    val destRect = Rect(0, 0, destWidth, destHeight)
    if (bitmap == null) {
        val originBitmap = BitmapFactory.decodeResource(context.resources, resId)
        val sourceWidth = originBitmap.width
        val sourceHeight = originBitmap.height
        val originRect = Rect(0, 0, sourceWidth, sourceHeight)
        canvas.drawBitmap(originBitmap, originRect, destRect, paint)
    } else {
        val sourceWidth = bitmap.width
        val sourceHeight = bitmap.height
        val originRect = Rect(0, 0, sourceWidth, sourceHeight)
        canvas.drawBitmap(bitmap, originRect, destRect, paint)
    }
    // With empty text, which is the default, only the background is drawn.
    if (!TextUtils.isEmpty(txt)) {
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // A size of zero or below falls back to 36.
        textPaint.textSize = if (textSize <= 0) 36f else textSize
        textPaint.color = context.resources.getColor(ResourceIds.Color2.font_color_f4)
        textPaint.typeface = Typeface.DEFAULT_BOLD
        textPaint.textAlign = Paint.Align.CENTER
        // y is the text baseline, and x is the horizontal center because of the CENTER alignment.
        canvas.drawText(txt, destRect.centerX().toFloat(), y, textPaint)
    }
    return destBitmap
}
