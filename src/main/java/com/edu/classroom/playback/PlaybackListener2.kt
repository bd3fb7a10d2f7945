package com.edu.classroom.playback

/**
 * Callbacks of the playback's clock, registered through PlaybackListenerRegistry; each defaults to
 * doing nothing so a listener overrides only what it follows.
 */
open class PlaybackListener2 {
    /** The play position jumped to [position] (ms); [isSeek] is false for the player's own jumps. */
    open fun onSeek(isSeek: Boolean, position: Long) {}

    /** The playback reached its end. */
    open fun onComplete() {}
}
