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
        // Starts a new callback chain, which reposts itself every frame until stop.
        postFrame()
    }

    fun stop() {
        stopped = true
    }

    private fun postFrame() {
        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                // The pending callback still counts one more frame after stop is called.
                frameCount++
                if (!stopped) {
                    postFrame()
                }
            }
        })
    }
}
