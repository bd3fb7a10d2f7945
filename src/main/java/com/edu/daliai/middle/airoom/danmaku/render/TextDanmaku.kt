/*
 * Draws a danmaku label as filled text, with an outline for items that are not bold. measure
 * applies the item's text size and typeface to the paint and returns the label width and the
 * font-metric height, so layout can size and place the item. draw paints the base background, then
 * the outline pass, then the fill pass at the lane baseline. The shared Paint is reconfigured
 * before each pass.
 */
package com.edu.daliai.middle.airoom.danmaku.render

import android.graphics.Canvas
import android.graphics.Paint
import com.edu.daliai.middle.airoom.danmaku.render2.DanmakuStyle as DanmakuConfig
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuStyle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class TextDanmaku : BaseDanmaku() {
 /**
  * Width from the last measure, read by EmojiDanmaku to place its icon; stays 0 until a non-empty
  * label is measured.
  */
 private var textWidth = 0f

    fun getTextWidth() = textWidth

    override fun measure(paint: Paint): Pair<Float, Float> {
        val patch = PatchProxy.proxy(arrayOf(paint), this,
                     changeQuickRedirect, false, 24757)

        if (patch.isSupported) {
            return patch.result as Pair<Float, Float>
        }
        paint.apply {
            textSize = item.textSize
            typeface = item.typeface
        }
        // Full font height. Example: top -30 and bottom 8 give 38.
        val textHeight =  paint.fontMetrics.bottom - paint.fontMetrics.top

        // An empty label leaves textWidth at its previous value.
        if (item.label.isNotEmpty()) {
            textWidth = paint.measureText(item.label)
        }
        return Pair(textWidth, textHeight)
    }

    override fun setItem(danmakuItem: DanmakuStyle) {
        if (PatchProxy.proxy(arrayOf<Any>(danmakuItem), this,
                        changeQuickRedirect, false, 24756)
                        .isSupported) {
            return
        }
        super.setItem(danmakuItem)
        // Only bold items get padding here; other items keep whatever padding was set before.
        if (danmakuItem.bold) {
            setPadding(dpToPx(12), dpToPx(3), dpToPx(12), dpToPx(4))
        }
    }

    override fun draw(canvas: Canvas, paint: Paint) {
        if (PatchProxy.proxy(arrayOf(canvas, paint), this,
                        changeQuickRedirect, false, 24758)
                .isSupported) {
            return
        }
        super.draw(canvas, paint)
        drawStroke(canvas, paint, posX + paddingLeft)
        // drawStroke leaves the paint's colour at the outline colour, so colour, size and typeface
        // are set again before the fill.
        paint.apply {
            color = item.color
            textSize = item.textSize
            typeface = item.typeface

        }
        canvas.drawText(item.label, posX + paddingLeft, baseY, paint)
    }

    private fun drawStroke(canvas: Canvas, paint: Paint, itemX: Float) {
        if (PatchProxy.proxy(arrayOf(canvas, paint, itemX), this,
                        changeQuickRedirect, false, 24759)
                        .isSupported) {
            return
        }
        // Bold items get padding instead of an outline.
        if (item.bold) return
        paint.apply {
            color = DanmakuConfig.textColor
            strokeWidth = DanmakuConfig.strokeWidth
            textSize = item.textSize
            typeface = item.typeface
            style = Paint.Style.STROKE
        }
        canvas.drawText(item.label, itemX + paddingLeft,baseY,paint)
        // Resets the stroke width and sets FILL so the fill pass and later users of the shared
        // paint don't draw outlines.
        paint.apply {
            strokeWidth = 0f
            style = Paint.Style.FILL
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
