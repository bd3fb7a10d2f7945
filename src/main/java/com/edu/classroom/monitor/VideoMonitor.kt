/*
 * Declares a video player monitor whose abstract members are implemented elsewhere, while its
 * default methods report playback milestones. Each default method builds one or two JSONObjects
 * and passes them to SdkMonitorReporter.dispatchEvent under the event name
 * classroom_video_service: status fields, tagged with getType() where present, go in the first
 * object and durations in the second. A null status or duration given to put leaves that key out.
 */
package com.edu.classroom.monitor

import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import org.json.JSONException
import org.json.JSONObject

interface VideoMonitor {
    fun reportPlayStatus(status: Int)
    fun reportPlaybackRate(rate: Float)
    fun reportError(code: Int, extra: Int, message: String)
    fun reportPlayerEvent(what: Int, key: String, value: String, flag: Boolean, extra: Int)
    fun setSource(source: String)
    fun reset()
    fun setVideoId(id: String)
    fun release()
    fun getLogger(): Logger2
    fun markStart()
    fun markEnd()
    /**
     * Its result tags the first object in reportFirstFrame, reportPlayResult, reportPrepare and
     * reportPreDuration.
     */
    fun getType(): String

    fun reportFirstFrame(
            status: Int?,
            duration: Long?
    ) {
        SdkMonitorReporter.dispatchEvent(
                "classroom_video_service",
                JSONObject()
                        .put("play_status_new", status)
                        .put("type", getType()),
                JSONObject()
                        .put("first_frame_success_duration_new", duration)
        )
    }

    fun reportPlayResult(
            status: Int?,
            playedThenError: Boolean
    ) {
        // When playedThenError is false, the status also goes to QualityMonitor with false as
        // first argument and is sent under play_status_new, the key reportFirstFrame uses too.
        if (playedThenError) {
            SdkMonitorReporter.dispatchEvent(
                    "classroom_video_service",
                    JSONObject()
                            .put("play_success_then_error_new", status)
                            .put("type", getType()),
                    null
            )
        } else {
            QualityMonitor.onVideoPlayResult(false, status)
            SdkMonitorReporter.dispatchEvent(
                    "classroom_video_service",
                    JSONObject()
                            .put("play_status_new", status)
                            .put("type", getType()),
                    null
            )
        }
    }

    fun reportPlayDuration(
            duration: Long?
    ) {
        // Sends only the duration object, so this event carries no type tag.
        SdkMonitorReporter.dispatchEvent(
                "classroom_video_service",
                null,
                JSONObject()
                        .put("play_duration_new", duration)
        )
    }

    /**
     * Declares JSONException for Java callers; the other default methods make the same put calls
     * without declaring it.
     */
    @Throws(JSONException::class)
    fun reportPrepare(
            status: Int?,
            duration: Long?
    ) {
        SdkMonitorReporter.dispatchEvent(
                "classroom_video_service",
                JSONObject()
                        .put("play_prepare_status_new", status)
                        .put("type", getType()),
                JSONObject()
                        .put("prepare_success_duration", duration)
        )
    }

    fun reportPreDuration(
            duration: Long?
    ) {
        // Sends the type tag with the pre-duration but no status field.
        SdkMonitorReporter.dispatchEvent(
                "classroom_video_service",
                JSONObject()
                        .put("type", getType()),
                JSONObject()
                        .put("video_pre_duration", duration)
        )
    }
}
