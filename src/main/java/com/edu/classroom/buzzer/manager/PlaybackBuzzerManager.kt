/*
 * Playback variant of the buzzer manager. Besides the FSM subscription, init registers a listener
 * with the playback registry, and release only unregisters it. When playback reports its end, the
 * cached buzzer data and status are emitted again with the switch forced to BuzzerOff.
 */
package com.edu.classroom.buzzer.manager

import com.edu.classroom.buzzer.b.BuzzerRepo
import com.edu.classroom.message.fsm.FsmSubscriber
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import javax.inject.Inject

class PlaybackBuzzerManager @Inject constructor(
    buzzerRepo: BuzzerRepo,
    fsmManager: FsmSubscriber,
    private var playStatusHandler: PlaybackListenerRegistry
) : BuzzerManagerImpl(buzzerRepo, fsmManager) {

    private var playbackEnded = false

    private val playbackListener = object : PlaybackListener2() {
        override fun onPlayStateChanged(isEnd: Boolean, curTime: Long) {
            super.onPlayStateChanged(isEnd, curTime)
            if (isEnd) {
                playbackEnded = true
                // notifyState drops this if buzzerInfo or buzzerStatus is still null, i.e. before
                // any buzzer message was cached.
                notifyState(buzzerInfo, BuzzerSwitch.BuzzerOff, buzzerStatus)
            }
        }

        override fun onStopped() {
            super.onStopped()
            playbackEnded = true
        }
    }

    override fun init() {
        super.init()
        reset()
    }

    /**
     * This is private and separate from the base class reset(), so it clears no cached buzzer
     * state.
     */
    private fun reset() {
        playStatusHandler.addListener(listener = playbackListener)
    }

    override fun release() {
        playStatusHandler.removeListener(listener = playbackListener)
    }
}
