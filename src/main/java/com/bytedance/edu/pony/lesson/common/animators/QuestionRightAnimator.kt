/*
 * Plays the feedback for a correctly chosen option: an optional Lottie check animation on a
 * supplied LottieAnimationView, plus a new background on the option view that fades the view in
 * from transparent. showRightAnimation stores the Lottie view and the fade animator in fields, and
 * stop() cancels through those fields, so it only reaches what the most recent call started.
 */
package com.bytedance.edu.pony.lesson.common.animators

import android.view.View
import android.view.animation.LinearInterpolator
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.edu.pony.framework.util.UiUtils
import com.bytedance.edu.pony.utils.animation.dsl.createTransition
import com.edu.daliai.middle.ResourceIds
import com.edu.daliai.middle.common.tools.animation.dsl.AnimatorBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.agilelogger.ALog

class QuestionRightAnimator {
    private var tag = "QuestionRightAnimator"
    /**
     * Assigned only when showRightAnimation receives a non-null optionItem, and replaced on every
     * such call.
     */
    private var alphaAnimator: AnimatorBuilder? = null
    /**
     * Assigned only when showEffect is true and optionRightIv is non-null; otherwise it keeps the
     * view from an earlier call.
     */
    private var lottieView: LottieAnimationView? = null

    /**
     * 选择正确答案的效果
     */
    fun showRightAnimation(
        optionItem: View? = null,
        showEffect: Boolean = false,
        optionRightIv: LottieAnimationView? = null,
        optionDrawableId: Int = ResourceIds.Drawable2.lesson_shape_seleted_right,
        isStart: Boolean = true
    ) {
        // When PatchProxy reports the call as supported, the method returns before doing any of
        // its own work; the same check opens each lambda below.
        val proxy = PatchProxy.proxy(
            arrayOf(optionItem, showEffect, optionRightIv, optionDrawableId, isStart),
            this,
            changeQuickRedirect,
            false,
            272
        )
        if (proxy.isSupported) {
            return
        }
        ALog.e(tag, showEffect.toString())
        if (showEffect && optionRightIv != null) {
            optionRightIv.visibility = View.VISIBLE
            lottieView = optionRightIv
            lottieView?.setScale(0.5f)
            lottieView?.setAnimation("lesson_lottie_right.json")
            // With isStart false the animation is loaded and made visible but left unplayed.
            if (isStart) {
                lottieView?.playAnimation()
            }
        }
        if (optionItem != null) {
            // The caller's drawable is used only with showEffect; without it the option always
            // gets the green option shape.
            optionItem.background = UiUtils.getDrawable(
                optionItem.context,
                if (showEffect) optionDrawableId else ResourceIds.Drawable2.lesson_shape_option_green
            )
            alphaAnimator = createTransition {
                val proxy1 = PatchProxy.proxy(arrayOf(this), this, changeQuickRedirect, false, 275)
                if (proxy1.isSupported) {
                    return@createTransition
                }
                // Alpha rises linearly from 0 to 1 over 120 ms, for example 0.5 at 60 ms.
                setValues(*floatArrayOf(0f, 1f))
                duration = 120
                interpolator = LinearInterpolator()
                onUpdate {
                    val proxy2 = PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 276)
                    if (proxy2.isSupported) {
                        return@onUpdate
                    }
                    optionItem.alpha = it as Float
                }
                start()
            }
        }
    }

    /**
     * 动画结束
     */
    fun stop() {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 274)
        if (proxy.isSupported) {
            return
        }
        // Both fields stay null until showRightAnimation sets them, so calling stop() first does
        // nothing.
        alphaAnimator?.cancel()
        lottieView?.cancelAnimation()
        lottieView?.pauseAnimation()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
