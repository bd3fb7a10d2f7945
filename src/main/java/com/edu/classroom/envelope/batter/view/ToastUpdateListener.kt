/*
 * Listens to lottieCounter's animation and raises multiClickCount on the BatterEnvelopeView from 0
 * up to 3. Each step happens as the animated value reaches 0, 0.33 and 0.66, and each new count is
 * passed to onCountdown.
 */
package com.edu.classroom.envelope.batter.view

import android.animation.ValueAnimator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class ToastUpdateListener(private val owner: ToastShowStart) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Returns early when the call is redirected or the animator has no value yet, since the
        // cast below needs a Float.
        if (PatchProxy.proxy(arrayOf<Any>(animator), this, changeQuickRedirect, false, 9163).isSupported ||
            animator.animatedValue == null
        ) {
            return
        }
        val animatedValue = animator.animatedValue as Float
        // The when stops at its first match, and each branch needs the previous count, so at most
        // one step happens per update. For example, a frame at 0.7 with count 1 matches only the
        // 0.33 branch and raises the count to 2; the next frame at 0.66 or more raises it to 3.
        when {
            // This listener only increments multiClickCount, so the countdown starts at 1 only if
            // the count is 0 when the counter begins. Once the count reaches 3, no branch matches.
            animatedValue >= 0 && owner.outer.outer.view.multiClickCount == 0 -> {
                owner.outer.outer.view.multiClickCount += 1
                owner.outer.outer.view.batterViewListener?.onCountdown(owner.outer.outer.view.multiClickCount)
            }
            (animator.animatedValue as Float >= 0.33) && owner.outer.outer.view.multiClickCount == 1 -> {
                owner.outer.outer.view.multiClickCount += 1
                owner.outer.outer.view.batterViewListener
                    ?.onCountdown(owner.outer.outer.view.multiClickCount)
            }
            (animator.animatedValue as Float >= 0.66) && owner.outer.outer.view.multiClickCount == 2 -> {
                owner.outer.outer.view.multiClickCount += 1
                owner.outer.outer.view.batterViewListener
                    ?.onCountdown(owner.outer.outer.view.multiClickCount)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
