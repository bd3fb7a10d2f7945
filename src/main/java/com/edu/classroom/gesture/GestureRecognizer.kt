/*
 * Turns hand detection results into one GestureTimeline and into listener callbacks. The
 * recognizer registers itself with the detector in init. start stores the listener, stamps the
 * start time and begins detection. Each onDetected call updates the timeline's flags. The matched
 * field remembers whether the previous result matched, so a first match, a continued match and a
 * lost match each get their own callback. stop closes an open record, sets the end time and resets
 * both flags.
 */
package com.edu.classroom.gesture

import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.gesture.api.GestureLog
import com.edu.classroom.gesture.model.GestureConfigHolder
import com.edu.classroom.gesture.model.GestureRecord
import com.edu.classroom.gesture.model.GestureTimeline
import com.edu.classroom.gesture.model.GestureTimestamp

class GestureRecognizer(
    private val configData: GestureConfigHolder,
    private val detector: GestureDetector2
) : HandDetectListener {
    private var started = false
    private var matched = false
    private var listener: GestureDetectListener? = null
    private val result = GestureTimeline()

    init {
        detector.setListener(this)
    }

    fun start(listener: GestureDetectListener) {
        GestureLog.i("start detect")
        started = true
        this.listener = listener

        // Only the timestamp is replaced; records and flags from an earlier session stay in
        // result.
        result.timestamp = GestureTimestamp(ntpTime())
        detector.startDetect(this)

        listener.onResult(result)
    }

    fun stop() {
        GestureLog.i("stop detect")
        detector.stop()

        if (result.records?.lastOrNull()?.endTime == -1L) {
            // the last record has no end time yet
            onDetected(result.repeatCount, result.index)
        }

        result.timestamp?.endTime = ntpTime()
        listener?.onStopped()
        started = false
        matched = false
    }

    override fun onDetected(handCount: Int, gestureId: Int) {
        GestureLog.i("Detected: $gestureId")
        // A result matches only with at least one hand and a supported action. For example, two
        // hands with an unsupported id give match false, which sets isHidden.
        val match = handCount > 0 && configData.isActionSupported(gestureId)
        GestureLog.d("match: $match handCount$handCount")

        result.enabled = match
        result.repeatCount = handCount
        result.index = gestureId
        if (match) {
            result.isFinished = true
        } else if (handCount > 0) {
            result.isHidden = true
            // For an unmatched result with hands, every id except 19 also sets isShown.
            if (gestureId != 19) {
                result.isShown = true
            }
        }

        when {
            match -> {
                if (!matched) {
                    matched = true
                    if (result.records == null) {
                        result.records = mutableListOf()
                    }
                    val record = GestureRecord(ntpTime())
                    result.records?.add(record)

                    GestureLog.d("onDetected ---->1")
                    listener?.onFirstDetected()
                } else {
                    // Each continued match moves the open record's end time forward, so the record
                    // ends at the last matching result.
                    result.records?.lastOrNull()?.endTime = ntpTime()
                    GestureLog.d("onDetected ---->2")
                    listener?.onDetectionUpdated()
                }
            }
            matched -> {
                matched = false
                GestureLog.d("onDetected ---->3")
                listener?.onDetectionLost()
            }
            else -> {
                listener?.onNoGesture()
            }
        }
    }

    private fun ntpTime(): Long {
        return NtpClock.currentTime()
    }
}
