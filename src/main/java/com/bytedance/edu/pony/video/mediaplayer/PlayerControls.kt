/*
 * Playback operations a player exposes: start, pause and seek, playback settings, a VideoSource
 * callback and release, plus queries for preparation, duration and position in milliseconds.
 */
package com.bytedance.edu.pony.video.mediaplayer

import com.bytedance.edu.pony.video.datasource.VideoSource

interface PlayerControls {
    fun start()
    fun pause2()
    fun isPlaying(): Boolean
    fun seekTo2(positionMs: Long)
    fun setCallback(callback: VideoSource<*>)
    fun setLooping2(looping: Boolean)
    fun setScreenOnWhilePlaying(screenOn: Boolean)
    fun setVolume2(volume: Float)
    fun setSpeed(speed: Float)
    fun setMuted(mute: Boolean)
    fun release()

    fun isPrepared(): Boolean

    fun getDuration2(): Long
    fun getCurrentPosition(): Long
}
