/*
 * Room controller that, on entering an AI-recorded room, anchors the elapsed timer to the room's
 * real begin time, tags the playback reporter with a fresh session id and NTP base time, and asks
 * the player to seek-sync the teacher and student videos. The returned Completable logs when the
 * player is prepared, hands a load duration to the SDK monitor, and logs failures. Any other room
 * type completes at once. Exit only logs, and background and release defer to the interface
 * defaults.
 */
package com.edu.classroom.airecord

import android.content.Context
import com.edu.classroom.airecord.log.RecordLogger
import com.edu.classroom.airecord.monitor.ElapsedTimer
import com.edu.classroom.airecord.monitor.PlaybackReporter
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.rx.durationCompletable
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.monitor.VideoMonitor
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackCallback
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.module.AIRecordRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.common.UserVideoInfo
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.UUID
import javax.inject.Inject
import org.json.JSONObject

class AiRecordVideoController
@Inject constructor(
    private val context: Context,
    private val progressManager: ElapsedTimer,
    private val playStatusLogger: VideoMonitor) : RoomController {

    @Inject
    lateinit var syncVideoManager: ClassroomPlayer

    override fun onAppBackground(): Completable {
        return super.onAppBackground()
    }

    override fun release() {
        super.release()
    }

    // A room info that is not AIRecordRoomInfo, and a null result from startPlayback, both fall
    // back to a Completable that completes immediately.
    override fun onEnterRoom(result: RoomBaseInfo): Completable {
        return (result as? AIRecordRoomInfo)?.let {
            startPlayback(it)
        } ?: Completable.complete()
    }

    override fun onExitRoom(): Completable {
        RecordLogger.i("VideoController ExitRoom")
        return Completable.complete()
    }

    // Returns null if syncSeek or any later step of the chain returns null. real_begin_ts must be
    // non-null, or the !! throws before the player is touched. For example, a begin time of 120 s
    // sets the timer start to 120000 ms.
    private fun startPlayback(info: AIRecordRoomInfo): Completable? {
        // begin timestamp is in seconds, the timer works in milliseconds
        progressManager.setStartTime(info.roomInfo.real_begin_ts!! * 1000)
        // Only a PlaybackReporter gets a session and base time; other VideoMonitor implementations
        // skip this step.
        if (playStatusLogger is PlaybackReporter) {
            playStatusLogger.setPlaySession(UUID.randomUUID().toString())
            playStatusLogger.setBaseTime(NtpClock.currentTimeMillis())
        }
        val teacherVideo = info.teacherVideoInfo.toPlaybackVideoInfo()
        val studentVideoList = info.studentVideoInfos.map { it.toPlaybackVideoInfo() }

        // The third list is always empty here, and info.lastPlayPosition is passed as the seek
        // position.
        return syncVideoManager.syncSeek(
            teacherVideo,
            studentVideoList,
            emptyList(),
            info.lastPlayPosition)?.run {
            // The prepared log runs on completion. durationCompletable hands a duration to the
            // lambda, which reports it as playback_video_load_duration. doOnError only logs, so
            // the error still reaches the subscriber.
            doOnComplete(OnPlayerPreparedAction)
                ?.durationCompletable { duration ->
                    JSONObject()
                        .put("playback_video_load_duration", duration)
                        .apply {
                            SdkMonitorReporter.reportEvent("classroom_playback_service", null, this)
                        }
                }
                ?.doOnError(OnPlayerPrepareErrorConsumer)
        }
    }

    // A missing start position or duration becomes 0, and a missing auth token becomes an empty
    // string, so PlaybackCallback never receives nulls from these fields.
    private fun UserVideoInfo.toPlaybackVideoInfo() = PlaybackCallback(
        userId = user_id,
        videoId = vid,
        startPosition = video_start_ts_ms ?: 0,
        duration = video_duration_ms ?: 0,
        playAuthToken = play_auth_token ?: ""
    )

    // A stateless singleton, so one Action instance is reused on every playback start.
    private object OnPlayerPreparedAction : Action {
        override fun run() {
            RecordLogger.i("player prepared")
        }
    }

    // A stateless singleton that only forwards the throwable to the error log.
    private object OnPlayerPrepareErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            logPrepareError(t)
        }

        private fun logPrepareError(t: Throwable) {
            RecordLogger.e("player prepare failed", t)
        }
    }

}
