/*
 * A View that hands all danmaku drawing and box management to a DanmakuHandler built with this
 * view as its DanmakuViewHost. The handler calls back through invalidateView to request a redraw
 * and through getDanmakuWidth to read the width. The public methods only forward to the handler.
 * The height is always forced to a fixed value.
 */
package com.edu.daliai.middle.airoom.danmaku.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.edu.daliai.middle.airoom.danmaku.controller.DanmakuHandler
import com.edu.daliai.middle.airoom.danmaku.render.BaseDanmaku
import com.edu.daliai.middle.airoom.danmaku.render2.DanmakuStyle
import com.edu.daliai.middle.common.tools.external.ToastUtils

class DanmakuRenderView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), DanmakuViewHost {

    /**
     * Passing this as host routes the handler's invalidateView and getDanmakuWidth calls back to
     * this view.
     */
    private val controller = DanmakuHandler(this)

    override fun invalidateView() {
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        // The view's own drawing runs first, so the handler's output is painted on top of it on
        // the same canvas.
        super.draw(canvas)
        controller.draw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pauses the handler when the view leaves its window; nothing here resumes it, so callers
        // must call resume().
        controller.pause()
    }

    override fun getDanmakuWidth(): Int {
        // Reports the screen width from ToastUtils, not the view's measured width.
        return ToastUtils.getScreenWidth(context)
    }

    fun setBoxCount(width: Int) {
        // The value goes unchanged to the handler's seekTo.
        controller.seekTo(width)
    }

    fun addDanmakuBox(danmakuBox: BaseDanmaku) {
        controller.postBox(danmakuBox)
    }

    fun pause() {
        controller.pause()
    }

    fun resume() {
        controller.resume()
    }

    fun release() {
        controller.reset()
    }

    fun setSpeed(speed: Float) {
        controller.setSpeed(speed)
    }

    fun clear() {
        controller.clearBoxes()
    }

    fun addDanmakuBoxes(danmakuBoxes: kotlin.collections.ArrayList<BaseDanmaku>) {
        controller.postBoxes(danmakuBoxes)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width follows the parent's spec, but the height is always EXACTLY
        // DanmakuStyle.getItemOffset(3) cut to Int, whatever heightMeasureSpec asks.
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(
                DanmakuStyle.getItemOffset(3)
                    .toInt(), View.MeasureSpec.EXACTLY
            )
        )
    }

    fun setBoxLimit(limit: Int) {
        // The value goes unchanged to the handler's play.
        controller.play(limit)
    }
}
