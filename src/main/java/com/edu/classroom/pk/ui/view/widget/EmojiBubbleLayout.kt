/*
 * Spawns emoji image views that fly from a start point to an end point and fade out, and removes
 * each view when its animation ends or is cancelled. addEmojiBubble screens each request, adds an
 * ImageView, builds a 400 ms linear path animation through createBubbleAnimator and
 * createPathAnimator, and attaches the removal listener. BubbleUpdateListener then moves and fades
 * the view on every frame, reflecting x at the right edge. Bubble size comes from the first emoji
 * drawable, and the size stored by onMeasure shapes the fallback curve points, so bubbles added
 * before the first measure see a size of zero.
 */
package com.edu.classroom.pk.ui.view.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.edu.classroom.pk.ui.utils.BezierPointEvaluator
import com.edu.daliai.middle.R
import kotlin.math.pow
import kotlin.random.Random

class EmojiBubbleLayout(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet) {
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Ids of bubbles still animating; while this list is non-empty, a request for a different
     * emoji index is refused.
     */
    private val activeBubbleIds = mutableListOf<Long>()
    private var bubbleId: Long = 0
    /**
     * Index of the most recently added emoji, -1 until the first bubble; clearBubbles leaves it
     * unchanged.
     */
    private var lastEmojiIndex: Int = -1
    private var emojiDrawables: Array<Drawable> = arrayOf(
        resources.getDrawable(R.drawable.pk_hot_small_emoji0),
        resources.getDrawable(R.drawable.pk_hot_small_emoji1),
        resources.getDrawable(R.drawable.pk_hot_small_emoji2),
        resources.getDrawable(R.drawable.pk_hot_small_emoji3)
    )
    /**
     * One params object shared by every bubble view and sized to the first drawable, so every
     * bubble view gets that size.
     */
    private var bubbleLayoutParams: LayoutParams
    private var emojiWidth: Int
    private var emojiHeight: Int

    init {
        emojiHeight = emojiDrawables[0].intrinsicHeight
        emojiWidth = emojiDrawables[0].intrinsicWidth
        bubbleLayoutParams = LayoutParams(emojiWidth, emojiHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = measuredWidth
        viewHeight = measuredHeight
    }

    fun addEmojiBubble(index: Int, startPointF: PointF, endPointF: PointF): Boolean {
        if (visibility != View.VISIBLE) {
            return false
        }

        // A different emoji is accepted only after every earlier bubble has finished: with index 2
        // in flight, a call with 1 returns false while another call with 2 is accepted.
        if (lastEmojiIndex != -1 && lastEmojiIndex != index) {
            if (activeBubbleIds.isNotEmpty()) {
                return false
            }
        }

        val emojiView = ImageView(context)
        if (index in 0..3) {
            emojiView.setImageDrawable(emojiDrawables[index])
        } else {
            return false
        }
        emojiView.layoutParams = bubbleLayoutParams
        addView(emojiView)
        // The id is incremented before use, so the first bubble after clearBubbles gets id 1.
        bubbleId++
        activeBubbleIds.add(bubbleId)
        lastEmojiIndex = index
        val bubbleAnimator = createBubbleAnimator(emojiView, startPointF, endPointF)
        bubbleAnimator.addListener(ViewRemovingListener(bubbleId, emojiView))
        bubbleAnimator.start()
        return true
    }

    private fun createBubbleAnimator(view: View, startPoint: PointF, endPoint: PointF): Animator {
        val pathAnimator = createPathAnimator(view, startPoint, endPoint)
        val animatorSet = AnimatorSet()
        animatorSet.play(pathAnimator)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.setTarget(view)
        return animatorSet
    }

    private fun createPathAnimator(view: View, startPoint: PointF?, endPoint: PointF?): ValueAnimator {
        //控制点：横坐标取布局与表情宽度差的一半（至少为1），纵坐标为0
        var controllPoint = PointF((Math.abs(viewWidth - emojiWidth) / 2).coerceAtLeast(1).toFloat(), 0f)
        //第二个控制点：横坐标随机，纵坐标取布局与表情高度差（至少为1）
        val controllPoint2 = PointF(
            Random.nextInt(Math.abs(viewWidth - emojiWidth).coerceAtLeast(1)).toFloat(), Math.abs(viewHeight - emojiHeight).coerceAtLeast(1).toFloat())
        // A non-null startPoint replaces the computed first control point, and a non-null endPoint
        // replaces the random second one, so the computed points are used only for null ends.
        // coerceAtLeast(1) keeps the bound given to Random.nextInt positive; for width 300 and
        // emoji 40 the first control x is 130.
        controllPoint = startPoint ?: controllPoint
        val pathAnimator =
            ValueAnimator.ofObject(BezierPointEvaluator(controllPoint, endPoint ?: controllPoint2), startPoint, endPoint)
        pathAnimator.addUpdateListener(BubbleUpdateListener(view))
        pathAnimator.duration = 400
        pathAnimator.setTarget(view)
        pathAnimator.interpolator = LinearInterpolator()
        return pathAnimator
    }

    /**
     * Setting GONE makes addEmojiBubble refuse new bubbles until visibility is restored; all
     * bubble views and ids are then dropped.
     */
    fun clearBubbles() {
        this.visibility = GONE
        removeAllViews()
        bubbleId = 0
        activeBubbleIds.clear()
    }

    inner class ViewRemovingListener(private val bubbleId: Long, private val target: View) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            removeView(target)
            activeBubbleIds.remove(bubbleId)
        }

        override fun onAnimationCancel(animation: Animator?) {
            super.onAnimationCancel(animation)
            removeView(target)
            activeBubbleIds.remove(bubbleId)
        }

    }

    inner class BubbleUpdateListener(private val target: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val point = animation.animatedValue as PointF
            // When the bubble's right side passes the right edge, its x is reflected back. For width
            // 300, emoji 40 and x 290 this gives 520 - 290 = 230. abs keeps it non-negative.
            if (point.x + emojiWidth > viewWidth) {
                target.x = (2 * viewWidth - 2 * emojiWidth) - point.x
                target.x = Math.abs(target.x)
            } else {
                target.x = point.x
            }

            target.y = point.y
            // Fades quadratically: alpha is 0.75 at half the duration and 0 at the end.
            target.alpha = 1f - animation.animatedFraction.pow(2)
        }
    }
}
