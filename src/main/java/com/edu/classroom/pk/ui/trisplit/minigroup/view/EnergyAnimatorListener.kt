/*
 * Moves the energy Lottie view built by EnergyCompositionListener while it plays. When the
 * animation starts, a translation animator shifts the view along the line set up by
 * EnergyViewSource. When the animation ends, the translation is cleared. It reads origin, target
 * and offset from the composition listener instead of keeping its own copies.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.edu.classroom.pk.ui.utils.PkAnimatorListener
import com.edu.classroom.pk.ui.utils.translateAnimator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class EnergyAnimatorListener(
    private val view: LottieAnimationView,
    private val listener: EnergyCompositionListener,
    private val composition: LottieComposition
) : PkAnimatorListener {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAnimationCancel(animator: Animator?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(animator),
                this,
                EnergyAnimatorListener.quickRedirect,
                false,
                13683
            ).isSupported
        ) {
            return
        }
        super.onAnimationCancel(animator)
    }

    override fun onAnimationRepeat(animator: Animator?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(animator),
                this,
                EnergyAnimatorListener.quickRedirect,
                false,
                13684
            ).isSupported
        ) {
            return
        }
        super.onAnimationRepeat(animator)
    }

    override fun onAnimationStart(animator: Animator?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(animator),
                this,
                EnergyAnimatorListener.quickRedirect,
                false,
                13681
            ).isSupported
        ) {
            return
        }
        // The delta is origin minus (target minus offset). The view's left-edge midpoint, rotated
        // about its right-edge midpoint at target, lands at target minus offset, so this delta is
        // the shift that puts that point on origin. For example, origin (100, 300), target (500,
        // 100) and offset (217.3, -108.7) give target minus offset (282.7, 208.7) and a delta of
        // (-182.7, 91.3).
        translateAnimator(
            view,
            (listener.origin.first
                    - (listener.viewSource.target.first.toFloat() - listener.offset.first.toFloat())),
            (listener.origin.second
                    - (listener.viewSource.target.second.toFloat() - listener.offset.second.toFloat())),
            700
        ).start()
    }

    override fun onAnimationEnd(animator: Animator?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(animator),
                this,
                EnergyAnimatorListener.quickRedirect,
                false,
                13682
            ).isSupported
        ) {
            return
        }
        // Both translations go back to zero when the Lottie animation ends, whatever values the
        // translation animator had set.
        view.translationX = 0f
        view.translationY = 0f
    }
}
