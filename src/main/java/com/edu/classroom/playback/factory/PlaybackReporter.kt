/*
 * Implements the video monitor by turning each callback into a PlaybackLog event, with any
 * parameters packed into a Bundle. Stall reporting is split across two calls that share state:
 * setSource stamps the stall start time from the NTP clock and logs the begin event, and
 * setVideoId later formats the end event's trace id from that same stamp.
 */
package com.edu.classroom.playback.factory

import android.os.Bundle
import androidx.core.os.bundleOf
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.log.ClassroomLogger
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.monitor.VideoMonitor
import com.edu.classroom.playback.log.PlaybackLog
import javax.inject.Inject

@ClassroomScope
class PlaybackReporter @Inject constructor() : VideoMonitor {
    override fun release() = PlaybackLog.i("play_pause")

    override fun reportPlayStatus(position: Int) {
        // Only the position is logged, under the seek_position key.
        val bundle = Bundle()
        bundle.putInt("seek_position", position)
        PlaybackLog.i("play_change_speed", bundle)
    }

    override fun markStart() = PlaybackLog.i("play_release")
    override fun markEnd() = PlaybackLog.i("play_complete")

    override fun reportError(errorCode: Int, extraCode: Int, teacherId: String) {
        // Only errorCode goes into the bundle; extraCode and teacherId are not logged.
        val bundle = Bundle()
        bundle.putInt("errorCode", errorCode)
        PlaybackLog.i("play_error", bundle)
    }

    override fun reportPlaybackRate(rate: Float) {
        val bundle = Bundle()
        bundle.putFloat("speed", rate)
        PlaybackLog.i("play_change_speed", bundle)
    }

    override fun reportPlayerEvent(resolution: Int, teacherId: String, vid: String, isDash: Boolean, duration: Int) {
        val bundle = Bundle()
        bundle.putInt("resolution", resolution)
        bundle.putString("vid", vid)
        bundle.putBoolean("is_dash", isDash)
        bundle.putInt("duration", duration)
        PlaybackLog.i("playback_prepare", bundle)
    }

    override fun getLogger(): ClassroomLogger = PlaybackLog
    /**
     * role is private and never reassigned here, so this always returns "teacher".
     */
    override fun getType(): String = role

    private var teacherId: String = ""
    private var role: String = "teacher"
    /**
     * Zero until setSource runs. Each setSource call overwrites it, so overlapping stalls share
     * the latest stamp.
     */
    private var stallStartTime = 0L

    // Stall end reuses the trace id derived from the stall start time.
    override fun setVideoId(teacherVid: String) {
        val traceId = QualityMonitor.formatTraceId(stallStartTime)
        PlaybackLog.i("playback_video_stall_end", bundleOf(
                "vid" to teacherVid,
                "trace_id" to traceId
        ))
    }

    override fun setSource(teacherVid: String) {
        // This must run before the matching setVideoId, which reads this stamp instead of taking
        // its own.
        stallStartTime = NtpClock.now()
        val traceId = QualityMonitor.formatTraceId(stallStartTime)
        PlaybackLog.i("playback_video_stall_begin", bundleOf(
                "vid" to teacherVid,
                "trace_id" to traceId
        ))
    }

    override fun reset() = PlaybackLog.i("playback_start")
}
