/*
 * Shows a wrong-answer cue: the option view shakes sideways through five 80 ms translationX
 * segments, while a separate item view gets a new background and fades in from transparent over
 * 120 ms. Before shaking, clipping is turned off on the option, its parent and its grandparent so
 * the view can still be drawn while it is pushed past their bounds. startShake keeps both
 * animators in fields and stop() cancels them, so only the most recent call's animations can be
 * stopped.
 */
package com.bytedance.edu.pony.lesson.common.animators

import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.utils.animation.dsl.createAnimation
import com.bytedance.edu.pony.utils.animation.dsl.createTransition
import com.edu.daliai.middle.ResourceIds
import com.edu.daliai.middle.common.tools.animation.dsl.AnimationSet2
import com.edu.daliai.middle.common.tools.animation.dsl.AnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 抖动动画
 */
class ShakeAnimator {
    /**
     * Holds the five-segment shake; replaced on every startShake call, even when option is null.
     */
    private var shakeAnimator: AnimationSet2? = null
    /**
     * Set only when startShake receives a non-null optionItem.
     */
    private var backgroundAnimator: AnimatorBuilder? = null

    /**
     * Three dp converted to pixels by UiUtils.dp, computed once on first use and reused by every
     * later segment and call.
     */
    private val distance by lazy {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 282)
        return@lazy if (proxy.isSupported) proxy.result as Float
        else UiUtils.dp(3f).toFloat()
    }

    /**
     * Every shake segment reads its offset through here, so all five use one value.
     */
    private fun computeDistance(): Float {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 277)
        return if (proxy.isSupported) proxy.result as Float else distance
    }

    /**
     * 选中错误答案的抖动样式
     */
    fun startShake(
        option: View? = null,
        optionItem: View? = null,
        optionDrawableId: Int = ResourceIds.Drawable2.lesson_shape_option_red
    ) {
        if (PatchProxy.proxy(arrayOf(option, optionItem, optionDrawableId), this, changeQuickRedirect, false, 278).isSupported) {
            return
        }
        if (option != null) {
            // Only a ViewGroup option has children of its own that need unclipping.
            if (option is ViewGroup) {
                option.clipChildren = false
                option.clipToPadding = false
            }
            // The cast assumes option sits in a ViewGroup; an offset beyond the parent's bounds
            // would be cut off unless clipping is disabled here and one level up.
            val viewsAnimating = option.parent as ViewGroup
            viewsAnimating.clipChildren = false
            viewsAnimating.clipToPadding = false
            val grandParent = viewsAnimating.parent
            if (grandParent != null && grandParent is ViewGroup) {
                grandParent.clipChildren = false
                grandParent.clipToPadding = false
            }
        }
        if (optionItem != null) {
            // The drawable defaults to the red option shape; the fade below then brings optionItem
            // from alpha 0 to 1 linearly in 120 ms.
            optionItem.background = UiUtils.getDrawable(optionItem.context, optionDrawableId)
            backgroundAnimator = createTransition {
                val proxy = PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 283)
                if (proxy.isSupported) {
                    return@createTransition
                }
                setValues(*floatArrayOf(0f, 1f))
                duration = 120
                interpolator = LinearInterpolator()
                onUpdate {
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 284).isSupported) {
                        return@onUpdate
                    }
                    optionItem.alpha = it as Float
                }
                start()
            }
        }
        // Cubic Bézier control points (x1, y1, x2, y2) shared by all five segments.
        val pathInterpolator = PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f)
        shakeAnimator = createAnimation {
            if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 285).isSupported) {
                return@createAnimation
            }
            addAnimation {
                val proxy = PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 286)
                if (proxy.isSupported) {
                    return@addAnimation
                }
                // Segment one moves from rest to -d; with d = 3 dp the offsets run 0, -3, +3, -3,
                // +3, 0 dp across the five segments.
                setValues(*floatArrayOf(0f, -computeDistance()))
                duration = 80
                interpolator = pathInterpolator
                onUpdate {
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 287).isSupported) {
                        return@onUpdate
                    }
                    option?.translationX = it as Float
                }
            } with addAnimation {
                if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 288).isSupported) {
                    return@addAnimation
                }
                // Each startDelay equals the sum of the earlier 80 ms durations (80, 160, 240,
                // 320), so the segments follow one another and the shake ends 400 ms after it
                // starts.
                startDelay = 80L
                // Spans 2d, twice the first segment's distance, reversing direction through the
                // rest position.
                setValues(*floatArrayOf(-computeDistance(), computeDistance()))
                duration = 80
                interpolator = pathInterpolator
                onUpdate {
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 289).isSupported) {
                        return@onUpdate
                    }
                    option?.translationX = it as Float
                }
            } with addAnimation {
                if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 290).isSupported) {
                    return@addAnimation
                }
                startDelay = 160L
                setValues(*floatArrayOf(computeDistance(), -computeDistance()))
                duration = 80
                interpolator = pathInterpolator
                onUpdate {
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 291).isSupported) {
                        return@onUpdate
                    }
                    option?.translationX = it as Float
                }
            } with addAnimation {
                if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 292).isSupported) {
                    return@addAnimation
                }
                startDelay = 240L
                setValues(*floatArrayOf(-computeDistance(), computeDistance()))
                duration = 80
                interpolator = pathInterpolator
                onUpdate {
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 293).isSupported) {
                        return@onUpdate
                    }
                    option?.translationX = it as Float
                }
            } with addAnimation {
                if (PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 294).isSupported) {
                    return@addAnimation
                }
                startDelay = 320L
                // The last segment returns to 0, so a completed shake leaves the option at its
                // original position.
                setValues(*floatArrayOf(computeDistance(), 0f))
                duration = 80
                interpolator = pathInterpolator
                onUpdate {
                    if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 295).isSupported) {
                        return@onUpdate
                    }
                    // The shake is built even when option is null; the safe call then makes every
                    // update do nothing.
                    option?.translationX = it as Float
                }
            }
        }
        shakeAnimator?.start()
    }

    /**
     * Cancels the fade and the shake; fields that are still null before any startShake make this a
     * no-op.
     */
    fun stop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 280).isSupported) {
            return
        }
        backgroundAnimator?.cancel()
        shakeAnimator?.cancel()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
