/*
 * Turns each RTC step into one info entry in the RTC log. Every public method names a fixed event
 * and passes its values as key and value pairs to one private helper, which packs them into a
 * Bundle. No state is kept, so the methods can be called in any order.
 */
package com.edu.classroom.rtc.api

import android.os.Bundle
import com.edu.classroom.compat.oner.ClassroomOnerDefines

/**
 * The RTC state as the engine and the stream manager change it: each step is one event in the RTC
 * log with its values.
 */
object RtcStateReporter {

    /**
     * Each method lists its keys inline as pairs. The vararg may be empty, as for stop-publish,
     * release and destroy, which log the bare event.
     */
    private fun report(event: String, vararg values: Pair<String, Any?>) {
        RtcLogger.i(event, Bundle().apply {
            // Each value is stored as a string through toString, so numbers, booleans, enums and
            // ResolutionParams all read as text, and a null value stays null under its key; for
            // example, reportJoinRoom(0) logs code "0".
            values.forEach { (key, value) -> putString(key, value?.toString()) }
        })
    }

    /**
     * The log records only whether the token is non-empty, as has_token "true" or "false", and
     * never the token's characters.
     */
    fun reportRoomJoin(roomId: String, token: String) =
        report("rtc_room_join", "room_id" to roomId, "has_token" to token.isNotEmpty())

    fun reportJoinRoom(code: Int) = report("rtc_join_room", "code" to code)

    fun reportJoinError(error: String) = report("rtc_join_error", "error" to error)

    fun reportStartPublish(video: Boolean, audio: Boolean) =
        report("rtc_start_publish", "video" to video, "audio" to audio)

    fun reportStopPublish() = report("rtc_stop_publish")

    fun reportRelease() = report("rtc_release")

    fun reportDestroy() = report("rtc_destroy")

    /**
     * A null mode is logged as a null value under "mode"; it is not skipped.
     */
    fun reportMirrorMode(mode: ClassroomOnerDefines.MirrorMode?) = report("rtc_mirror_mode", "mode" to mode)

    fun reportMuteAllRemoteVideo(roomId: String, muted: Boolean) =
        report("rtc_mute_all_remote_video", "room_id" to roomId, "muted" to muted)

    fun reportMuteAllRemoteAudio(roomId: String, muted: Boolean) =
        report("rtc_mute_all_remote_audio", "room_id" to roomId, "muted" to muted)

    fun reportMuteRemoteAudio(roomId: String, uid: String?, muted: Boolean) =
        report("rtc_mute_remote_audio", "room_id" to roomId, "uid" to uid, "muted" to muted)

    fun reportMuteRemoteVideo(roomId: String, uid: String?, muted: Boolean) =
        report("rtc_mute_remote_video", "room_id" to roomId, "uid" to uid, "muted" to muted)

    fun reportPublishFallback(enabled: Boolean) = report("rtc_publish_fallback", "enabled" to enabled)

    fun reportSubscribeFallback(enabled: Boolean) = report("rtc_subscribe_fallback", "enabled" to enabled)

    /**
     * Logs the fields of a ResolutionParams one by one, with its frame field under the key
     * frame_rate.
     */
    fun reportVideoResolution(params: ResolutionParams) =
        report("rtc_video_resolution", "width" to params.width, "height" to params.height,
            "frame_rate" to params.frame, "bitrate" to params.bitrate)

    /**
     * Unlike reportVideoResolution, this logs under rtc_set_resolution and includes the strategy;
     * a null strategy logs as null.
     */
    fun logResolution(width: Int, height: Int, frameRate: Int, bitrate: Int, strategy: ClassroomOnerStrategy?) =
        report("rtc_set_resolution", "width" to width, "height" to height, "frame_rate" to frameRate,
            "bitrate" to bitrate, "strategy" to strategy)

    fun reportResolution(role: Int, reason: Int, resolution: String, frameRate: Int, bitrate: Int) =
        report("rtc_default_resolution", "role" to role, "reason" to reason, "resolution" to resolution,
            "frame_rate" to frameRate, "bitrate" to bitrate)

    /**
     * The four ResolutionParams go in whole, so the log holds whatever their toString gives, and
     * null ones log as null.
     */
    fun reportDualStream(pushDual: Boolean, pullFallback: Boolean, big: ResolutionParams?, small: ResolutionParams?,
                         screen: Boolean, screenBig: ResolutionParams?, screenSmall: ResolutionParams?) =
        report("rtc_dual_stream", "push_dual" to pushDual, "pull_fallback" to pullFallback,
            "big" to big, "small" to small, "screen" to screen, "screen_big" to screenBig, "screen_small" to screenSmall)

    fun reportClientRole(roomId: String, role: String) = report("rtc_client_role", "room_id" to roomId, "role" to role)

    fun reportMuteLocalAudio(muted: Boolean) = report("rtc_mute_local_audio", "muted" to muted)

    fun reportEnableLocalAudio(enabled: Boolean) = report("rtc_enable_local_audio", "enabled" to enabled)

    fun reportMuteLocalVideo(muted: Boolean) = report("rtc_mute_local_video", "muted" to muted)

    fun reportEnableLocalVideo(enabled: Boolean) = report("rtc_enable_local_video", "enabled" to enabled)

    fun reportAudioEnabled(enabled: Boolean) = report("rtc_audio_capture", "enabled" to enabled)

    fun reportSetupVideoView(uid: String?) = report("rtc_setup_video_view", "uid" to uid)

    fun reportStartPreview() = report("rtc_start_preview")

    fun reportStopPreview() = report("rtc_stop_preview")

    fun reportApplyEffect(type: Int) = report("rtc_apply_effect", "type" to type)

    fun reportRemoteUserPriority(uid: String, priority: ClassroomOnerDefines.OnerRemoteUserPriority) =
        report("rtc_remote_user_priority", "uid" to uid, "priority" to priority)
}
