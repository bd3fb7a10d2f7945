/*
 * Contract for adding and removing PlaybackListener2 callbacks that receive playback events.
 */
package com.edu.classroom.playbacklistener

import com.edu.classroom.playback.PlaybackListener2

interface PlaybackListenerRegistry {

    fun addListener(listener: PlaybackListener2)

    fun removeListener(listener: PlaybackListener2)
}
