/*
 * Implements VideoMonitor by turning each player callback into a RecordLogger event with a fixed
 * event name and, for some events, a Bundle of fields. setSource and setVideoId bracket a frozen
 * period: setSource stamps frozenStartTime and logs the start, and setVideoId logs the end only if
 * a start is pending, then clears it, so both events carry the same trace_id. reportPlayerEvent
 * and reportError log durations measured from baseTime, so setBaseTime should come first.
 * reportPlayerEvent also records firstFrameTime, which later frozen events report.
 */
package com.edu.classroom.airecord.monitor

import android.os.Bundle
import com.edu.classroom.airecord.log.RecordLogger
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.monitor.VideoMonitor
import javax.inject.Inject

@ClassroomScope
class PlaybackReporter @Inject constructor() : VideoMonitor {

    /**
     * Reference point for reportVideoState durations; it stays 0 until setBaseTime is called.
     */
    private var baseTime: Long = 0

    private val role = "teacher"

    // Start of the current frozen period, also reported as its trace_id
    private var frozenStartTime: Long? = null

    /**
     * Time of the latest reportPlayerEvent, sent as first_frame_time_ms in frozen events; it is 0
     * until such an event occurs.
     */
    private var firstFrameTime: Long = 0

    private var playSession: String = ""

    fun setBaseTime(baseTime: Long) {
        this.baseTime = baseTime
    }

    override fun getType(): String {
        return role
    }

    fun setPlaySession(playSession: String) {
        this.playSession = playSession
    }

    fun getPlaySession(): String {
        return playSession
    }

    override fun reset() {
        RecordLogger.i("play_start")
    }

    override fun release() {
        RecordLogger.i("play_pause")
    }

    override fun reportPlayStatus(status: Int) {
        val data = Bundle()
        data.putInt("seek_position", status)
        RecordLogger.i("play_seek", data)
    }

    override fun markStart() {
        RecordLogger.i("play_release")
    }

    override fun markEnd() {
        RecordLogger.i("play_complete")
    }

    override fun reportPlaybackRate(rate: Float) {
        val data = Bundle()
        data.putFloat("speed", rate)
        RecordLogger.i("play_change_speed", data)
    }

    override fun getLogger(): Logger2 = RecordLogger

    override fun setSource(teacherVid: String) {
        // Overwrites any pending start, so a second setSource before setVideoId begins a new
        // trace_id and that earlier start gets no end event.
        frozenStartTime = NtpClock.now()
        val bundle = Bundle()
        bundle.putString("video_id", teacherVid)
        bundle.putLong("first_frame_time_ms", firstFrameTime)
        bundle.putLong("time_ms", NtpClock.now())
        bundle.putString("trace_id", "${frozenStartTime ?: ""}")
        bundle.putString("play_session", getPlaySession())
        RecordLogger.i("client_airecord_video_frozen_start", bundle)
    }

    override fun setVideoId(teacherVid: String) {
        // With no pending start there is nothing to close, so repeated calls log the end event
        // only once.
        if (frozenStartTime == null) {
            return
        }
        val bundle = Bundle()
        bundle.putString("video_id", teacherVid)
        bundle.putLong("first_frame_time_ms", firstFrameTime)
        bundle.putLong("time_ms", NtpClock.now())
        bundle.putString("trace_id", "${frozenStartTime ?: ""}")
        bundle.putString("play_session", getPlaySession())
        RecordLogger.i("client_airecord_video_frozen_end", bundle)
        frozenStartTime = null
    }

    override fun reportPlayerEvent(event: Int, teacherId: String, vid: String, h265: Boolean, returnCode: Int) {
        // Example: baseTime 1000 and now 4000 give a duration of 3000; firstFrameTime is read
        // afterwards, so it can be slightly later.
        reportVideoState(true, NtpClock.now() - baseTime, 0, teacherId)
        firstFrameTime = NtpClock.now()
    }

    override fun reportError(code: Int, extra: Int, teacherId: String) {
        reportVideoState(false, NtpClock.now() - baseTime, code, teacherId)
    }

    private fun reportVideoState(isSuccess: Boolean, duration: Long, errCode: Int, videoId: String) {
        val data = Bundle().apply {
            putInt("status", if (isSuccess) 0 else 1)
            putLong("duration", duration)
            putInt("err_code", errCode)
            // Combines the given id with the current time, e.g. id t1 at 5000 gives t1_5000.
            putString("ai_record_id", "${videoId}_${NtpClock.now()}")
        }
        RecordLogger.i("client_ai_record_video_state", data)
    }
}
