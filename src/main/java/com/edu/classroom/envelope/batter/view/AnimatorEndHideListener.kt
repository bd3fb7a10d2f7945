/*
 * Hides a Lottie splash view and returns it to its BatterEnvelopeView's splashViewPool once its
 * animation ends or is cancelled, so the view can be reused later.
 */
package com.edu.classroom.envelope.batter.view

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class AnimatorEndHideListener(private val view: LottieAnimationView, private val batter: BatterEnvelopeView) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator?) {
        if (PatchProxy.proxy(arrayOf<Any?>(animator), this, changeQuickRedirect, false, 9202).isSupported) {
            return
        }
        // INVISIBLE hides the view but keeps its layout space, so pooled views never shift their
        // neighbours.
        view.setVisibility(View.INVISIBLE)
        batter.splashViewPool.add(view)
    }

    /**
     * Start and repeat need no handling; only finishing or cancelling hands the view back.
     */
    override fun onAnimationStart(animator: Animator?) {
    }

    /**
     * A cancelled animation still returns its view to the pool, so an interrupted splash is not
     * lost from it.
     */
    override fun onAnimationCancel(animator: Animator?) {
        if (PatchProxy.proxy(arrayOf<Any?>(animator), this, changeQuickRedirect, false, 9203).isSupported) {
            return
        }
        view.setVisibility(View.INVISIBLE)
        batter.splashViewPool.add(view)
    }

    override fun onAnimationRepeat(animator: Animator?) {
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
