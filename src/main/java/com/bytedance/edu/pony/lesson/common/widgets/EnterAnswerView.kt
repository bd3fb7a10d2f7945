/*
 * Plays an entrance effect: it fades a background image from transparent to 0.6 alpha over 200 ms
 * while a Lottie animation and a sound play, then fades the background back out 1800 ms after the
 * start. The caller's callback runs when the Lottie animation ends, through the nested listener
 * class. stopAnimations cancels whatever is still running and drops the Lottie listeners, and
 * detaching the view from its window calls it.
 */
package com.bytedance.edu.pony.lesson.common.widgets

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.edu.pony.framework.AnimatorEndListener
import com.bytedance.edu.pony.lesson.common.sound.SoundManager
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EnterAnswerView constructor(
        context: Context, attrSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrSet, defStyleAttr) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val backgroundImage: ImageView
    private val answerLottie: LottieAnimationView
    /**
     * Kept as a field so the delayed reverse and stopAnimations can reach it; each startAnimation
     * call replaces it with a new animator.
     */
    private var animator: ObjectAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.lesson_view_enter_answer, this, true)
        backgroundImage = findViewById(R.id.qa_iv_enter_background)
        answerLottie = findViewById(R.id.qa_lottie_enter_answer)
    }

    fun startAnimation(endCallback: () -> Unit) {
        // When PatchProxy reports the call as supported, the method returns before running its own
        // body; every method below starts with the same check.
        if (PatchProxy.proxy(arrayOf(endCallback), this, changeQuickRedirect, false, 386).isSupported) {
            return
        }
        animator = ObjectAnimator.ofFloat(backgroundImage, "alpha", 0f, 0.6f)
        animator?.duration = 200
        animator?.interpolator = LinearInterpolator()
        animator?.start()
        // Listeners are added rather than replaced, so they pile up across calls until
        // stopAnimations removes them.
        answerLottie.addAnimatorListener(EnterAnimatorListener(endCallback))
        SoundManager.playSound(6, 1f)
        answerLottie.playAnimation()
        // At 1800 ms, reverse runs the same 200 ms fade backwards, taking alpha from 0.6 back to
        // 0.
        postDelayed({
            if (PatchProxy.proxy(arrayOfNulls(0), this, EnterAnswerView.changeQuickRedirect, false, 392).isSupported) {
                return@postDelayed
            }
            animator?.reverse()
        }, 1800)
    }

    /**
     * onDetachedFromWindow中统一取消
     */
    fun stopAnimations() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 387).isSupported) {
            return
        }
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        if (answerLottie.isAnimating) {
            answerLottie.cancelAnimation()
        }
        // Removing the listeners after cancelling keeps this run's end callback from also firing
        // when a later startAnimation ends.
        answerLottie.removeAllAnimatorListeners()
    }

    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 388).isSupported) {
            return
        }
        stopAnimations()
        super.onDetachedFromWindow()
    }

    class EnterAnimatorListener(private val endCallBack: () -> Unit) : AnimatorEndListener() {

        companion object {

            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

        }

        override fun onAnimationEnd(animation: Animator?) {
            if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 391).isSupported) {
                return
            }
            endCallBack.invoke()
        }
    }
}
