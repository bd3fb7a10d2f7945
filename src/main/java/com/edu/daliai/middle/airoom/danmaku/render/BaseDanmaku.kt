/*
 * Holds one scrolling danmaku's lane, position, size and padding, and the layout and draw steps
 * its subclasses share. The expected order is setItem, optional setPadding, then prepare. prepare
 * stores the start x, lane and speed and calls layout, which adds padding to the subclass's
 * measure result and takes vertical offsets from the lane config. Then, on each frame, move shifts
 * the item left and draw paints the optional background layer at its position. isOffScreen reports
 * when the right edge has passed the left side.
 */
package com.edu.daliai.middle.airoom.danmaku.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.edu.daliai.middle.airoom.danmaku.render2.DanmakuStyle as DanmakuConfig
import com.edu.daliai.middle.airoom.danmaku.model.DanmakuStyle
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.jetbrains.anko.dip

abstract class BaseDanmaku {
    var lane = 0
        private set
    var posX = 0f
        private set
    var posY = 0f
        private set
    var baseY = 0f
        private set
    private var width: Float = 0f
    private var height: Float = 0f
    var paddingLeft = 0
   private set
    var paddingTop = 0
    private set
    private var paddingRight = 0
    private var paddingBottom = 0
    /**
     * Set only by setItem; reading item, getDurationMs or isEmpty before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var danmakuItem: DanmakuStyle

    val item: DanmakuStyle get() {
        val patch = PatchProxy.proxy(arrayOf(), this,
                    changeQuickRedirect, false, 24742)
            if (patch.isSupported) {
               return patch.result as DanmakuStyle
            }
        return danmakuItem
    }

    /**
     * Right edge in the same x coordinates as posX, using the padded width from layout.
     */
    val right get() = posX + width


    private var icon: Drawable? = null
    /**
     * Pixels moved per frame by move. Example: speed 2 and 3 frames moves posX left by 6.
     */
    private var speed: Float = 1f

    open fun setItem(danmakuItem: DanmakuStyle) {
        if (PatchProxy.proxy(arrayOf<Any>(danmakuItem), this,
                        changeQuickRedirect, false, 24747).isSupported) {
            return
        }
        this.danmakuItem = danmakuItem
    }


    fun getDurationMs(): Int {
        val patch = PatchProxy.proxy(arrayOf(), this,
                    changeQuickRedirect, false, 24744)
            if (patch.isSupported) {
                return  patch.result as Int
            }
        // lifetime is read as seconds here. Example: 5 gives 5000.
        return danmakuItem.lifetime  * 1000
    }

    fun getDurationSeconds(): Int {
        val patch = PatchProxy.proxy(arrayOf(), this,
                    changeQuickRedirect, false, 24746)
            if (patch.isSupported) {
                return  patch.result as Int
            }
        return getDurationMs() / 4000
    }

    fun isEmpty(): Boolean {
        val patch = PatchProxy.proxy(arrayOf(), this,
                changeQuickRedirect, false, 24745)
        if (patch.isSupported) {
            return  patch.result as Boolean
        }
        return danmakuItem.text.isEmpty()
    }

    /**
     * layout reads these values, so this must be called before prepare for the padding to affect
     * width, height and posY.
     */
    fun setPadding(pl: Int, pt: Int, pr: Int, pb: Int) {
        this.paddingLeft = pl
        this.paddingTop = pt
        this.paddingRight = pr
        this.paddingBottom = pb
    }
    open fun prepare(startX: Float, laneIndex: Int, playSpeed: Float, paint: Paint) {
        if (PatchProxy.proxy(arrayOf(startX, laneIndex, playSpeed, paint), this,
                        changeQuickRedirect, false, 24748).isSupported) {
            return
        }
        this.posX = startX
        this.lane = laneIndex
        this.speed = playSpeed
        // layout must run before the icon bounds below, which use the width and height it
        // computes.
        layout(laneIndex, paint)

        // A layer of 0 means no background drawable; otherwise !! throws if the resource can't be
        // resolved.
        if (danmakuItem.layer != 0) {
            icon = ResourcesCompat.getDrawable(
                ProcessInfo.context.resources, danmakuItem.layer, null
            )
            icon!!.setBounds(0, 0, width.toInt(), height.toInt())
        }

    }

     open fun draw(canvas: Canvas, paint: Paint) {
         if (PatchProxy.proxy(arrayOf(canvas, paint), this,
                         changeQuickRedirect, false, 24749).isSupported) {
             return
         }
        // save and restore keep this translation from reaching subclass drawing, which uses
        // absolute posX.
        canvas.save()
        canvas.translate(posX, posY)
        icon?.draw(canvas)
        canvas.restore()
    }

    /**
     * True only once the whole item, padding included, is past x 0. Example: posX -120 with width
     * 120 gives true.
     */
    fun isOffScreen() = posX + width <= 0

    fun move(frames: Int) {
        posX -= speed * frames
    }

    open fun layout(index: Int, paint: Paint) {
        if (PatchProxy.proxy(arrayOf(index, paint), this,
                        changeQuickRedirect, false, 24750).isSupported) {
                    return
        }
        val rect = measure(paint)
        width = rect.first + paddingLeft + paddingRight
        height = rect.second + paddingTop + paddingBottom
        baseY = DanmakuConfig.getBaselineOffset(index)
        // Centres the padded item on the lane's line height. Example: offset 100, height 60 and
        // lineHeight 40 give posY 90.
        posY = DanmakuConfig.getItemOffset(index) - (height - DanmakuConfig.lineHeight) / 2
    }

    abstract fun measure(paint: Paint): Pair<Float, Float>


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // Converts through Anko's dip on the process context, so it follows that context's display
        // density.
        fun dpToPx(dp: Int): Int {
            val patch = PatchProxy.proxy(arrayOf(dp), this,
                    changeQuickRedirect, false, 24751)

            if (patch.isSupported) {
                return patch.result as Int
            } else {
                return ProcessInfo.context.dip(dp)
            }
        }
    }

}
