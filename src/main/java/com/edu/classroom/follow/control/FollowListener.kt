/*
 * Callbacks a follow presenter sends for start, stop, display, tip, text and audio levels;
 * registered through FollowPresenter.addListener.
 */
package com.edu.classroom.follow.control

import com.edu.classroom.follow.state.FollowDisplay
import com.edu.classroom.follow.state.FollowIdState
import com.edu.classroom.follow.state.FollowText
import com.edu.classroom.follow.state.FollowTip
import com.edu.classroom.follow.state.StopState

interface FollowListener {
    fun showStart(followId: FollowIdState)
    fun showStop(stop: StopState)
    fun showDisplay(display: FollowDisplay)
    fun showTip(tip: FollowTip)
    fun showText(text: FollowText)
    /**
     * The empty default body means implementers may skip overriding it.
     */
    fun setVolume(volume: Double) {}
    fun setWaveform(waveform: DoubleArray)
    fun setLowVolume(lowVolume: Boolean)
    fun onNoRecordPermission()
    fun hide()
}
