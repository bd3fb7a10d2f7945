/*
 * Hides the star view when the star animation it is registered on ends. The repeat, cancel and
 * start callbacks do nothing.
 */
package com.edu.classroom.envelope.batter.view

import android.animation.Animator
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FadeOutEndListener(private val start: StartFadeOutAction) : Animator.AnimatorListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAnimationRepeat(animator: Animator?) {
    }

    /**
     * Only a normal end hides the star. A cancelled star animation leaves the view visible.
     */
    override fun onAnimationEnd(animator: Animator?) {
        if (PatchProxy.proxy(arrayOf<Any?>(animator), this, changeQuickRedirect,
                false, 9192).isSupported) {
            return
        }
        start.animation.setup.envelopeView.star.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animator: Animator?) {
    }

    override fun onAnimationStart(animator: Animator?) {
    }
}
