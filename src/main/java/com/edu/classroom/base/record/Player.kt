/*
 * Playback contract whose play takes an optional, nullable no-argument callback.
 */
package com.edu.classroom.base.record

interface Player {
    fun play(callback:(()->Unit)?=null)
}
