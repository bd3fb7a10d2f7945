package com.edu.classroom.envelope.frame

import android.view.Choreographer
import javax.inject.Inject

/**
 * Counts rendered frames via [Choreographer] until [stop] is called.
 */
class FrameCounter @Inject constructor() {
    var frameCount: Long = 0L
        private set

    private var stopped = false

    fun reset() {
        frameCount = 0
        stopped = false
        // (Re)starts the single callback chain, which reposts itself every frame until stop.
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        postFrame()
    }

    fun stop() {
        stopped = true
    }

    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // The pending callback still counts one more frame after stop is called.
            frameCount++
            if (!stopped) {
                postFrame()
            }
        }
    }

    private fun postFrame() {
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }
}
