/*
 * Classroom-scoped UserStateManager that clears its state whenever playback status changes. It
 * registers a listener on the PlaybackController at construction and removes it in release, after
 * the superclass has released.
 */
package com.edu.classroom.message.fsm

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.MessageDispatcher
import com.edu.classroom.playback.PlaybackController
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.playback.PlaybackListenerAdapter
import javax.inject.Inject

@ClassroomScope
class PlaybackFsmHandler @Inject constructor(
        private val syncPlayStatusManager: PlaybackController,
        dispatcher: MessageDispatcher
) : UserStateManager(dispatcher) {

    /**
     * playing and progress are ignored; every status report calls reset() directly on the thread
     * the controller notifies on.
     */
    private val playStatusListener: PlaybackListener = object : PlaybackListenerAdapter() {
        override fun onStatusChanged(playing: Boolean, progress: Long) {
            reset()
        }
    }

    /**
     * Registering here ties the listener to this handler's lifetime, so the controller holds a
     * reference to it until release runs.
     */
    init {
        syncPlayStatusManager.addListener(playStatusListener)
    }

    override fun release() {
        super.release()
        syncPlayStatusManager.removeListener(playStatusListener)
    }
}
