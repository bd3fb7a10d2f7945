/*
 * Draws a text danmaku followed by a fixed 28dp emoji image on its right. measure widens the text
 * width by 28dp and reports a height of 28dp, whatever the text's height. prepare loads the emoji
 * drawable after the base prepare, and draw paints the text first and then the emoji, shifted past
 * the text and the left padding.
 */
package com.edu.daliai.middle.airoom.danmaku.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuStyle
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EmojiDanmaku : TextDanmaku() {

    override fun setItem(danmakuItem: DanmakuStyle) {
        if (PatchProxy.proxy(arrayOf<Any>(danmakuItem), this,
                        changeQuickRedirect, false, 24752)
                .isSupported) {
            return
        }
        super.setItem(danmakuItem)
        // super.setItem has already set 12/3/12/4 dp padding for bold items; this overwrites it
        // with smaller 2dp vertical padding.
        if (danmakuItem.bold) {
            setPadding(dpToPx(12), dpToPx(2), dpToPx(12), dpToPx(2))
        }

    }

    private var emojiIcon: Drawable? = null

    override fun prepare(startX: Float, laneIndex: Int, playSpeed: Float, paint: Paint) {
        if (PatchProxy.proxy(arrayOf(startX, laneIndex, playSpeed, paint), this,
                        changeQuickRedirect, false, 24753)
                        .isSupported) {
            return
        }
        super.prepare(startX, laneIndex, playSpeed, paint)
        // The item's emoji must be non-null, or !! throws here.
        emojiIcon = ResourcesCompat.getDrawable(
            ProcessInfo.context.resources, item.emoji!!.resId, null
        )
        emojiIcon!!.setBounds(0, 0, dpToPx(28), dpToPx(28))
    }

    override fun draw(canvas: Canvas, paint: Paint) {
        if (PatchProxy.proxy(arrayOf(canvas, paint), this,
                        changeQuickRedirect, false, 24754)
                        .isSupported) {
            return
        }
        super.draw(canvas, paint)
        canvas.save()
        // Example: posX 500, text width 80 and paddingLeft 36 place the emoji at x 616.
        canvas.translate(posX + getTextWidth() + paddingLeft, posY + paddingTop)
        emojiIcon?.draw(canvas)
        canvas.restore()
    }

    override fun measure(paint: Paint): Pair<Float, Float> {
        val patch = PatchProxy.proxy(arrayOf(paint), this,
                changeQuickRedirect, false, 24755)

        if (patch.isSupported) {
            return patch.result as Pair<Float, Float>
        }
        // The text's own height is dropped. Example: with 28dp at 84px, 80px of text gives 164 by
        // 84 before padding.
        val width = super.measure(paint).first + dpToPx(28)
        return Pair(width, dpToPx(28).toFloat())
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
