/*
 * An Rx Action that plays the light sound through the shared SoundPlayer on each run.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import com.edu.classroom.base.player.SoundPlayer
import com.edu.daliai.middle.R
import io.reactivex.functions.Action

object LightSoundTask : Action {

    override fun run() {
        SoundPlayer.getInstance().play(R.raw.pk_light)
    }
}
