/*
 * Adapts a lambda into an Animator.AnimatorListener that reacts only to the start of an animation
 * and runs the lambda with the animator as its receiver. Each callback first offers the call to
 * PatchProxy with the shared changeQuickRedirect. When the proxy reports isSupported, a patch has
 * handled the call and the body is skipped.
 */
package com.edu.classroom.tools.grouping.ui

import android.animation.Animator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AnimatorStartListener(private val onStart: Animator.() -> Unit) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
        if (PatchProxy.proxy(arrayOf(animator), this, changeQuickRedirect, false, 22773).isSupported) {
            return
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        if (PatchProxy.proxy(arrayOf(animator), this, changeQuickRedirect, false, 22774).isSupported) {
            return
        }
    }

    override fun onAnimationCancel(animator: Animator) {
        if (PatchProxy.proxy(arrayOf(animator), this, changeQuickRedirect, false, 22775).isSupported) {
            return
        }
    }

    override fun onAnimationStart(animator: Animator) {
        if (PatchProxy.proxy(arrayOf(animator), this, changeQuickRedirect, false, 22776).isSupported) {
            return
        }
        // Runs only when no patch took the call; the repeat, end and cancel callbacks do nothing
        // beyond their patch check.
        onStart(animator)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
