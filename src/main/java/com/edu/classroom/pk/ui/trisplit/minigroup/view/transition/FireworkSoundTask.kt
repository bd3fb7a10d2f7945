/*
 * Plays the firework sound once through the shared SoundPlayer each time this Rx Action runs.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import com.edu.classroom.base.player.SoundPlayer
import com.edu.daliai.middle.R
import io.reactivex.functions.Action

object FireworkSoundTask : Action {

    override fun run() {
        SoundPlayer.getInstance().play(R.raw.pk_success_firework)
    }

}
