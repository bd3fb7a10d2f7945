package com.edu.classroom.gesture

/**
 * Receives each hand detection result: the number of hands seen and the gesture id of the first.
 */
interface HandDetectListener {
    fun onDetected(handCount: Int, gestureId: Int)
}
