/*
 * No-op implementation of every FollowListener callback, so a subclass overrides only the follow
 * events it cares about and ignores the rest.
 */
package com.edu.classroom.pk.core.classmode

import com.edu.classroom.follow.control.FollowListener
import com.edu.classroom.follow.state.FollowDisplay
import com.edu.classroom.follow.state.FollowIdState
import com.edu.classroom.follow.state.FollowText
import com.edu.classroom.follow.state.FollowTip
import com.edu.classroom.follow.state.StopState

/**
 * Open so it can be extended; each override has an empty body, including permission, volume and
 * waveform updates.
 */
open class EmptyFollowListener : FollowListener {
    override fun showStart(followId: FollowIdState) {
    }

    override fun showStop(stop: StopState) {
    }

    override fun showDisplay(display: FollowDisplay) {
    }

    override fun showTip(tip: FollowTip) {
    }

    override fun showText(text: FollowText) {
    }

    override fun setWaveform(waveform: DoubleArray) {
    }

    override fun onNoRecordPermission() {
    }

    override fun setLowVolume(lowVolume: Boolean) {
    }

    override fun hide() {
    }
}
