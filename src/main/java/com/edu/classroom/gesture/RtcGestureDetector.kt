/*
 * Adapts an RtcEngine to GestureDetector2. startDetect stores the callback and sets an audio
 * profile, and stop stops publishing. onResult passes on the hand count and the first hand's
 * action, or -1 when there is no hand info.
 */
package com.edu.classroom.gesture

import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.rtc.api.RtcEngine

class RtcGestureDetector(private val rtcManager: RtcEngine) : GestureDetector2 {
    private var listener: HandDetectListener? = null

    override fun setListener(listener: HandDetectListener?) {
        this.listener = listener
    }

    fun getListener() = listener

    override fun startDetect(callback: HandDetectListener) {
        setListener(callback)

        rtcManager.setAudioProfile(300)
    }

    override fun stop() {
        rtcManager.stopPublish()
    }

    override fun onResult(result: IClassroomOnerEngineHandler.HandDetectResultInfo) {
        getListener()?.onDetected(
            handCount = result.handCount,
            gestureId = result.handInfo.firstOrNull()?.action ?: -1
        )
    }
}
