package com.edu.classroom.playback

import com.edu.classroom.base.player.PlayerException

/**
 * Events of the classroom player. Every callback does nothing by default, so a listener overrides
 * only the events it follows.
 */
interface PlaybackListener {
    /** The player is ready to play. */
    fun onPrepared() {}

    fun onPlayerReady() {}

    fun onPlayerStarted() {}

    fun onPlayStart() {}

    fun onPlayPause() {}

    fun onPlayerStopped() {}

    /** Playback started or stopped at [position] (ms); unless overridden, handed on to [onStatusChanged]. */
    fun onPlayingChanged(playing: Boolean, position: Long) = onStatusChanged(playing, position)

    /** The play-status listeners' name for [onPlayingChanged]. */
    fun onStatusChanged(playing: Boolean, progress: Long) {}

    fun onStateChanged(state: Int) {}

    fun onSpeedChanged(speed: Float) {}

    fun onRateChanged(rateChanged: Float) {}

    fun onBufferingChanged(buffering: Boolean) {}

    fun onBuffering(isBuffering: Boolean) {}

    /** The play position jumped to [position] (ms). */
    fun onSeek(isSeek: Boolean, position: Long) {}

    /** The playback moved to the message block [blockIndex]. */
    fun onBlockChanged(blockIndex: Int) {}

    fun onPlayProgress(playProgress: Int) {}

    fun onPlayerInit(teacherId: String, duration: Int, startTime: Long) {}

    fun onComplete() {}

    fun onStop() {}

    fun onError(error: PlayerException) {}
}
