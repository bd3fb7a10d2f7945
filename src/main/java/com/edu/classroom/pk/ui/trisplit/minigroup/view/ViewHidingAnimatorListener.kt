/*
 * Listener for a Lottie view that plays the start sound as the animation begins and sets the view
 * to GONE once it ends. The view therefore leaves the layout after one playback. Cancel and repeat
 * fall through to the PkAnimatorListener defaults.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view

import android.animation.Animator
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.pk.ui.utils.PkAnimatorListener
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ViewHidingAnimatorListener(private val view: LottieAnimationView) : PkAnimatorListener {
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The sound is requested on every start, so calling playAnimation again replays it.
     */
    override fun onAnimationStart(animator: Animator?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(animator),
                this,
                ViewHidingAnimatorListener.quickRedirect,
                false,
                13713
            ).isSupported
        ) {
            return
        }
        SoundPlayer.getInstance().play(R.raw.start)
    }

    override fun onAnimationEnd(animator: Animator?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(animator),
                this,
                ViewHidingAnimatorListener.quickRedirect,
                false,
                13714
            ).isSupported
        ) {
            return
        }
        // GONE, unlike INVISIBLE, also frees the view's layout space, and this listener never
        // makes the view visible again.
        view.visibility = View.GONE
    }

    /**
     * Defers to the interface default; visibility changes only in onAnimationEnd.
     */
    override fun onAnimationCancel(animator: Animator?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(animator),
                this,
                ViewHidingAnimatorListener.quickRedirect,
                false,
                13715
            ).isSupported
        ) {
            return
        }
        super.onAnimationCancel(animator)
    }

    /**
     * Defers to the interface default, so a repeat neither replays the sound nor hides the view.
     */
    override fun onAnimationRepeat(animator: Animator?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(animator),
                this,
                ViewHidingAnimatorListener.quickRedirect,
                false,
                13716
            ).isSupported
        ) {
            return
        }
        super.onAnimationRepeat(animator)
    }
}
