/*
 * Callbacks a gesture recognizer fires as detection begins, updates, is lost, finds nothing,
 * stops, or yields a timeline.
 */
package com.edu.classroom.gesture

import com.edu.classroom.gesture.model.GestureTimeline

interface GestureDetectListener {
    fun onFirstDetected()
    fun onDetectionUpdated()
    fun onDetectionLost()
    fun onNoGesture()
    fun onStopped()

    fun onResult(result: GestureTimeline)
}
