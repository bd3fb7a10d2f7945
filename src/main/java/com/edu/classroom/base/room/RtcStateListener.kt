package com.edu.classroom.base.room

/**
 * Told of the RTC state, when an RtcConfig sets one: the engine started, its local video paused
 * or resumed, and the engine released.
 */
interface RtcStateListener {
    fun start()

    fun pause()

    fun resume()

    fun stop()
}
