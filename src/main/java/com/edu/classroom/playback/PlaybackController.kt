package com.edu.classroom.playback

/** Where the playback's listeners register. */
interface PlaybackController {
    fun addListener(listener: PlaybackListener)

    fun removeListener(listener: PlaybackListener)
}
