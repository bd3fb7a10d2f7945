package com.edu.classroom.gesture

import com.edu.classroom.compat.IClassroomOnerEngineHandler

/**
 * The source of gesture detection. onResult feeds in raw engine hand results.
 */
interface GestureDetector2 {
    fun setListener(listener: BlankHolderSpan?)

    fun startDetect(callback: BlankHolderSpan)

    fun stop()

    fun onResult(result: IClassroomOnerEngineHandler.HandDetectResultInfo)
}
