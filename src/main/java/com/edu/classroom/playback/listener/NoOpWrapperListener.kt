/*
 * Satisfies the listener registry contract while ignoring every registration, so wrappers passed
 * in never receive playback events.
 */
package com.edu.classroom.playback.listener

import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import javax.inject.Inject

class NoOpWrapperListener @Inject constructor() : PlaybackListenerRegistry {
    override fun addListener(wrapper: PlaybackListener2) {
        // noop
    }

    override fun removeListener(wrapper: PlaybackListener2) {
        // noop
    }

}
