package com.edu.classroom.pk.core.classmode

import com.edu.classroom.follow.control.FollowListener
import com.edu.classroom.follow.state.LoadingState
import com.edu.classroom.follow.state.PrepareState
import com.edu.classroom.follow.state.ShowState
import com.edu.classroom.follow.state.StartState
import com.edu.classroom.follow.state.StopState

/**
 * 空的follow listener
 */
class EmptyFollowListener : FollowListener {
    /**
     * Every callback is a no-op, so this can be passed wherever a FollowListener is required and
     * nothing should react, even to repeated release calls.
     */
    override fun onPrepare(prepareState: PrepareState) {
    }

    override fun showStop(stopState: StopState) {
    }

    override fun onShow(showState: ShowState) {
    }

    override fun onStart(startState: StartState) {
    }

    override fun setWaveform(audioWave: DoubleArray) {
    }

    override fun clear() {
    }

    override fun onLoading(loadingState: LoadingState) {
    }

    override fun setPlayback(playback: Boolean) {
    }

    override fun release() {
    }
}
