/*
 * Plays the MVP show sound effect when the animation it listens to starts.
 * PkMvpFragment.animBeforeMvpView attaches a new instance to the star Lottie view just before
 * playAnimation, after removing older listeners so the sound plays once per showing.
 */
package com.edu.classroom.pk.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.edu.classroom.base.player.SoundPlayer
import com.edu.daliai.middle.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The internal constructor limits creation to code in the same module.
 */
class MvpShowListener internal constructor() : AnimatorListenerAdapter() {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAnimationStart(animation: Animator) {
        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 14314).isSupported) {
            return
        }
        super.onAnimationStart(animation)
        // Played through the player returned by SoundPlayer.getInstance on every start callback.
        SoundPlayer.getInstance().play(R.raw.pk_mvp_show_effect)
    }

    override fun onAnimationCancel(animation: Animator) {
        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 14315).isSupported) {
            return
        }
        super.onAnimationCancel(animation)
    }

    override fun onAnimationEnd(animation: Animator) {

    }
}
