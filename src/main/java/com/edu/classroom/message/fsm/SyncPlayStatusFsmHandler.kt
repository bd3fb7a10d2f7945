/*
 * Classroom-scoped GroupStateMachine that resets whenever the PlaybackController reports a status
 * change or a stop. It listens from construction until release, which removes the listener after
 * the superclass release.
 */
package com.edu.classroom.message.fsm

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.playback.PlaybackController
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.playback.PlaybackListenerAdapter
import javax.inject.Inject

@ClassroomScope
class SyncPlayStatusFsmHandler @Inject constructor(
        private val syncPlayStatusManager: PlaybackController,
        dispatcher: MessageDispatcher
) : GroupStateMachine(dispatcher) {

    /**
     * Both callbacks call reset() directly instead of posting it through the dispatcher, which
     * SyncPlayFsmHandler does for its playing-change reset.
     */
    private val playStatusListener: PlaybackListener = object : PlaybackListenerAdapter() {
        override fun onStatusChanged(playing: Boolean, progress: Long) {
            reset()
        }

        override fun onStop() {
            reset()
        }
    }

    /**
     * The controller keeps a reference to this listener, and so reaches this handler, until
     * release removes it.
     */
    init {
        syncPlayStatusManager.addListener(playStatusListener)
    }

    override fun release() {
        super.release()
        syncPlayStatusManager.removeListener(playStatusListener)
    }
}
