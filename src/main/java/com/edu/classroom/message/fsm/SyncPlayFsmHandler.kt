package com.edu.classroom.message.fsm

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.playback.PlaybackController
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.playback.PlaybackListenerAdapter
import javax.inject.Inject

@ClassroomScope
class SyncPlayFsmHandler @Inject constructor(
        private val syncPlayStatusManager: PlaybackController,
        private val dispatcher: MessageDispatcher,
        decoderMap: MutableMap<String, FieldDecoder<*, *>>
) : FsmManager(dispatcher, decoderMap) {

    /**
     * Any change in playing state or progress, and stop, resets this manager's state. A change resets it
     * after the states dispatched before it, so none of those lands on the reset state.
     */
    private val playStatusListener: PlaybackListener = object : PlaybackListenerAdapter() {
        override fun onPlayingChanged(playing: Boolean, progress: Long) {
            dispatcher.post { reset() }
        }

        override fun onStop() {
            reset()
        }
    }

    init {
        syncPlayStatusManager.addListener(playStatusListener)
    }

    /**
     * Pairs with addListener in init; after release, playback changes no longer reach this
     * handler.
     */
    override fun release() {
        super.release()
        syncPlayStatusManager.removeListener(playStatusListener)
    }
}
