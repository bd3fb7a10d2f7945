/*
 * Detector contract: it holds a hand-detect listener, starts and stops, and turns engine hand
 * results into listener calls.
 */
package com.edu.classroom.gesture

import com.edu.classroom.compat.IClassroomOnerEngineHandler

interface GestureDetector2 {
    fun setListener(listener: HandDetectListener?)

    fun startDetect(callback: HandDetectListener)

    fun stop()

    fun onResult(result: IClassroomOnerEngineHandler.HandDetectResultInfo)
}
