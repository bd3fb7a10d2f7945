/*
 * An emoji panel that inflates its layout and fills the grid with one tappable icon per
 * DanmakuEmoji value, passing taps to itemClickListener. show pops the panel in with an elastic
 * scale around a fixed pivot. hide fades it out and sets it GONE only when the fade ends. The
 * hiding flag lets show restart the pop-in while a fade is still running.
 */
package com.edu.daliai.middle.airoom.danmaku.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import com.edu.daliai.middle.airoom.core.anim.ElasticEaseOutInterpolator
import com.edu.daliai.middle.airoom.danmaku.DanmakuRes
import com.edu.daliai.middle.airoom.danmaku.emoji.DanmakuEmoji
import org.jetbrains.anko.dip

class EmojiPanelView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Must be set before any icon is tapped, or the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemClickListener: ((DanmakuEmoji) -> Unit)

    /**
     * True from the start of hide's fade until its end callback; during that time show does not
     * return early.
     */
    private var hiding = false

    init {
        inflate(context, DanmakuRes.DanmakuLayouts.danmaku_view_emoji_panel, this)
        DanmakuEmoji.values().forEach { emoji ->
            val imageView = ImageView(context)
            imageView.setImageResource(emoji.resId)
            imageView.tag = emoji
            imageView.setOnClickListener {
                itemClickListener.invoke(emoji)
            }
            // Each icon is a 32dp square with an 8dp margin on every side, so one grid cell takes
            // 8+32+8 = 48dp.
            val size = context.dip(32)
            val margin = context.dip(8)
            val layoutParams = ViewGroup.MarginLayoutParams(size, size)
            layoutParams.setMargins(margin, margin, margin, margin)
            // The grid is looked up again for each emoji and must exist in the inflated layout.
            findViewById<GridLayout>(DanmakuRes.DanmakuIds.emojiGridLayout)
                .addView(imageView, GridLayout.LayoutParams(layoutParams))
        }
        // Scaling in show grows from this point (68dp, 60dp), not from the view's centre.
        pivotX = context.dip(68).toFloat()
        pivotY = context.dip(60).toFloat()
    }

    fun show() {
        // Does nothing if already visible and not fading out.
        if (visibility == View.VISIBLE && !hiding) return
        animate().cancel()
        // Restores opacity, because an interrupted fade can leave the panel partly transparent.
        alpha = 1f
        scaleX = 0f
        scaleY = 0f
        // setListener(null) removes hide's end listener, which would otherwise set GONE when this
        // pop-in ends.
        animate()
            .scaleX(1f).scaleY(1f)
            .setInterpolator(ElasticEaseOutInterpolator(1.865f))
            .setDuration(421)
            .setListener(null)
            .start()
        visibility = View.VISIBLE
    }

    fun hide() {
        // A second hide during a fade passes this check, because the view stays VISIBLE until the
        // fade ends; the fade then restarts from alpha 1.
        if (visibility != View.VISIBLE) return
        // Resets the scale so a cut-off pop-in does not fade out while still shrunken.
        alpha = 1f
        scaleX = 1f
        scaleY = 1f
        animate().cancel()
        hiding = true
        animate().alpha(0f)
            .setDuration(180)
            .setInterpolator(LinearInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // The only place where hiding is cleared and the panel is set GONE.
                    hiding = false
                    visibility = View.GONE
                }
            })
            .start()
    }
}
