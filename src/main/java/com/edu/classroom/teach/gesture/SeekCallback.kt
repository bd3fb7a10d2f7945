/*
 * Receives seek start, progress and end reports, plus single and double taps.
 */
package com.edu.classroom.teach.gesture

interface SeekCallback {
    fun onSeekStart(progress: Int)

    fun onSeekProgress(progress: Int, delta: Int, totalMs: Int)

    fun onSeekEnd(progress: Int)

    fun onDoubleTap()

    fun onSingleTap()
}
