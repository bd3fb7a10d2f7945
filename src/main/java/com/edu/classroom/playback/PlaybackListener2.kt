package com.edu.classroom.playback

/**
 * Callbacks of the playback's clock, registered through PlaybackListenerRegistry; each defaults to
 * doing nothing so a listener overrides only what it follows.
 */
open class PlaybackListener2 : PlaybackListener {
    /** The play position jumped to [position] (ms); [isSeek] is false for the player's own jumps. */
    override fun onSeek(isSeek: Boolean, position: Long) {}

    /** The playback reached its end. */
    override fun onComplete() {}

    override fun onPlayStart() = onPlay()

    override fun onPlayPause() = onPause()

    /** The playback paused. */
    open fun onPause() {}

    /** The playback started or went on playing. */
    open fun onPlay() {}

    /** The playback speed became [speed]. */
    open fun onPlaySpeedChanged(speed: Float) {}

    /** The playback moved to the part with sequence [index]. */
    open fun onSequenceChanged(index: Int) {}

    /** The playback started ([isPlaying]) or stopped playing at [forwardTimeMS]. */
    override fun onStatusChanged(isPlaying: Boolean, forwardTimeMS: Long) {}

    /** The play state changed at [curTime]; [isEnd] when it reached the end. */
    open fun onPlayStateChanged(isEnd: Boolean, curTime: Long) {}

    /** The player stopped. */
    open fun onStopped() {}

    /** The replayed lesson's game went on ([gameOn]) or off at [timeMillis]. */
    open fun onPlaybackStateChanged(gameOn: Boolean, timeMillis: Long) {}

    /** The playback's sound was turned on ([volumeIsOn]) or off, at [currentVolumeLevel]. */
    open fun handleVolumeChange(volumeIsOn: Boolean, currentVolumeLevel: Long) {}
}
