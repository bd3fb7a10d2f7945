/*
 * Plays the PK start sound through the shared SoundPlayer as soon as the animation it listens to
 * starts.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import android.animation.Animator
import com.edu.classroom.base.player.SoundPlayer
import com.edu.classroom.pk.ui.utils.PkAnimatorListener
import com.edu.daliai.middle.R

class StartSoundAnimatorListener internal constructor() : PkAnimatorListener {

    override fun onAnimationStart(animation: Animator?) {
        SoundPlayer.getInstance().play(R.raw.pk_start_sound)
    }
}
