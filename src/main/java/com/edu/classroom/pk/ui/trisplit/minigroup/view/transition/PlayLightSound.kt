/*
 * Stateless RxJava Action that plays the light sound effect each time it runs.
 */
package com.edu.classroom.pk.ui.trisplit.minigroup.view.transition

import com.edu.classroom.base.player.SoundPlayer
import com.edu.daliai.middle.R
import io.reactivex.functions.Action

object PlayLightSound : Action {

    override fun run() {
        SoundPlayer.getInstance().play(R.raw.pk_light)
    }
}
