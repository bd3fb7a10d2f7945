/*
 * Tracks how long RTC channel joins and linkmic stream publishing take, and whether they succeed,
 * reporting each outcome through RtcLogger, QualityMonitor and SdkMonitorReporter. joinChannel
 * records a start time per room and waits up to 20 seconds on joinSubject; onJoinChannelResult
 * closes that attempt once. startLinkmic sets a target stream bitmask, and the first-frame
 * callbacks push stream bits through the publish subject into publishedMask. When publishedMask
 * equals the target, or the 10-second timeout fires, reportPublishResult logs the outcome once and
 * resets the linkmic state. release cancels pending timeouts and reports an active linkmic as
 * released.
 */
package com.edu.classroom.rtc.api

import android.os.Bundle
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

class RtcSessionTracker {

    private val joinDone = AtomicBoolean(false)
    private val publishDone = AtomicBoolean(false)
    /**
     * Bits from STREAM_AUDIO and STREAM_VIDEO that this linkmic still expects; addLinkmicType and
     * removeLinkmicType may change it while it runs.
     */
    private var targetMask: Int = 0
    /**
     * OR of the stream bits whose first local frame has arrived since startLinkmic.
     */
    private val publishedMask = AtomicInteger()
    private val publish = PublishSubject.create<Int>()
    private val joinSubject = PublishSubject.create<Int>()

    /**
     * Gates reportPublishResult, so each linkmic is reported at most once until the next
     * startLinkmic.
     */
    private var linkmicActive: Boolean = false
    private var linkmicStartTime = 0L
    private var linkmicTraceStart = 0L
    private lateinit var publishDisposable: Disposable

    /**
     * Keyed by room id; entries are created on join and never removed, so a room reuses its entry
     * on rejoin.
     */
    private val joinChannelWrapper = hashMapOf<String, JoinChannelData>()

    /**
     * Synchronized with onJoinChannelResult because both read and write the shared map and the
     * entry fields.
     */
    @Synchronized
    fun joinChannel(roomid: String, result: Int) {
        var data = joinChannelWrapper.get(roomid)
        if (data == null) {
            data = JoinChannelData(null, true, 0L)
            joinChannelWrapper.put(roomid, data)
        }
        QualityMonitor.reportPreRtcDuration()
        data.startTime = System.currentTimeMillis()
        RtcLogger.i("join_channel_begin", Bundle().apply {
            putInt("result", result)
            putString("roomid", roomid)
            putString("trace_id", QualityMonitor.formatTraceId(data.startTime))
            putString("enter_room_action_id", QualityMonitor.getEnterRoomActionId())
        })
        // Cancels the previous timeout for this room so a rejoin doesn't report the earlier
        // attempt.
        data.dispose?.dispose()
        // timeout errors if joinSubject emits nothing within 20 seconds; the error is then
        // reported as -2 when NetworkUtils.b returns true, otherwise -3. Other errors are ignored.
        data.dispose = joinSubject.timeout(20, TimeUnit.SECONDS)
            .subscribe(Consumer {
                onJoinChannelResult(roomid, it)
            }, Consumer {
                when (it) {
                    is TimeoutException -> {
                        if (NetworkUtils.b(ClassroomConfig2.getInstance().context)) {
                            onJoinChannelResult(roomid, -2)
                        } else {
                            onJoinChannelResult(roomid, -3)
                        }
                    }
                    else -> {
                    }
                }
            })
        // Arms onJoinChannelResult; until it is set, results for this room are ignored.
        data.inOneTimeJoin = true
    }

    @Synchronized
    fun onJoinChannelResult(roomId: String?, result: Int) {
        val wrap = roomId?.let { joinChannelWrapper.get(it) }
        // Ignores unknown rooms and repeated results, so only the first result per join attempt is
        // reported.
        if (wrap == null || wrap.inOneTimeJoin.not()) {
            return
        }
        val durationMs = System.currentTimeMillis() - wrap.startTime
        RtcLogger.i("join_channel_success", Bundle().apply {
            putString("roomId", roomId ?: "")
            putLong("duration", durationMs)
            putString("trace_id", QualityMonitor.formatTraceId(wrap.startTime))
            putInt("status", result)
            putString("enter_type", QualityMonitor.getEnterType())
            putString("enter_room_action_id", QualityMonitor.getEnterRoomActionId())
        })
        wrap.startTime = 0L
        // Both 0 and -1 count as a successful join for QualityMonitor, but the duration is
        // attached to the SDK event only for 0.
        if (result == 0 || result == -1) {
            QualityMonitor.onJoinChannel(true)
            QualityMonitor.reportRtcDuration(durationMs)
        } else {
            QualityMonitor.onJoinChannel(false)
        }
        val logType = if (result == 0) JSONObject().put("join_channel_duration", durationMs) else null
        val logExtra = JSONObject().put("join_channel_result", result)
        SdkMonitorReporter.dispatchEvent(SDK_NAME, logExtra, logType)
        // Clears the flag and cancels the timeout, so a later timeout cannot report this attempt a
        // second time.
        wrap.inOneTimeJoin = false
        wrap.dispose?.dispose()
    }


    fun onFirstLocalVideoFrame() {
        RtcLogger.i("onFirstLocalVideoFrame")
        publish.onNext(STREAM_VIDEO)
    }

    fun onFirstLocalAudioFrame() {
        RtcLogger.i("onFirstLocalAudioFrame")
        publish.onNext(STREAM_AUDIO)
    }

    fun onFirstRemoteScreenFrame() {
        RtcLogger.i("onFirstRemoteScreenFrame")
    }

    fun onScreenStreamRemove() {
        RtcLogger.i("onScreenStreamRemove")
    }

    /**
     * Restarts tracking; any earlier publish timeout is cancelled, even if its result was not
     * reported.
     */
    fun startLinkmic(type: Int) {
        if (::publishDisposable.isInitialized) publishDisposable.dispose()
        linkmicActive = true
        targetMask = type
        publishedMask.set(0)
        linkmicStartTime = NtpClock.now()
        linkmicTraceStart = NtpClock.now()
        RtcLogger.i("linkmic_link_begin", Bundle().apply {
            val role = linkmicTypeName(type)
            putString("origin_linkmic_type", role)
            putString("trace_id", QualityMonitor.formatTraceId(linkmicTraceStart))
        })
        // The 10-second timeout covers the first frame and each gap between later frames; a
        // timeout reports failure with whatever streams have arrived so far.
        publishDisposable = publish.timeout(10, TimeUnit.SECONDS)
            .subscribe(Consumer {
                markPublished(it)
            }, Consumer {
                when (it) {
                    is TimeoutException -> {
                        if (NetworkUtils.b(ClassroomConfig2.getInstance().context)) {
                            reportPublishResult(PUBLISH_FAIL_RESULT_RTC)
                        } else {
                            reportPublishResult(PUBLISH_FAIL_RESULT_NO_NET)
                        }
                    }
                }
            })
    }

    /**
     * Example: with target 3, a video frame sets the mask to 2, which is not yet complete; a later
     * audio frame makes it 1 or 2 = 3 and triggers the success report.
     */
    private fun markPublished(stream: Int) {
        publishedMask.set(stream or publishedMask.get())
        if (publishedMask.get() == targetMask) {
            reportPublishResult()
            publishDisposable.dispose()
        }
    }

    private fun reportPublishResult(status: Int = PUBLISH_SUC_RESULT) {
        if (linkmicActive.not()) {
            return
        }
        val ret = linkmicTypeName(publishedMask.get())
        val duration = NtpClock.now() - linkmicStartTime
        RtcLogger.i("linkmic_link_end", Bundle().apply {
            this.putInt("status", status)
            this.putString("final_linkmic_type", ret)
            this.putString("target_linkmic_type", linkmicTypeName(targetMask))
            this.putLong("duration", duration)
            this.putString("trace_id", QualityMonitor.formatTraceId(linkmicTraceStart))
        })
        linkmicTraceStart = 0L
        // The duration goes into the event only when every target stream was published; a timeout
        // with a partial mask sends null in its place.
        val logType = JSONObject().put("push_stream_result", status).put("type", ret)
        val logExtra = JSONObject().put("push_stream_duration", duration)
            .takeIf { publishedMask.get() == targetMask }
        SdkMonitorReporter.dispatchEvent(SDK_NAME, logType, logExtra)
        RtcLogger.i("reportPublishStreamResult" + logType)
        // Resets the masks and the active flag so that any later frame or mask change cannot
        // report again.
        publishedMask.set(0)
        targetMask = 0
        linkmicActive = false
    }

    private fun linkmicTypeName(mask: Int): String {
        // The combined bits are checked first, so mask 3 gives "video_audio", 2 gives "video", 1
        // gives "audio" and 0 gives "none".
        val ret = if (mask and STREAM_VIDEO_AUDIO == STREAM_VIDEO_AUDIO) {
            "video_audio"
        } else if (mask and STREAM_VIDEO == STREAM_VIDEO) {
            "video"
        } else if (mask and STREAM_AUDIO == STREAM_AUDIO) {
            "audio"
        } else {
            "none"
        }
        return ret
    }

    /**
     * 直接取消的话需要判断下，不然永远也不会上报结果了
     */
    fun removeLinkmicType(type: Int) {
        // Example: target 3 with published 2, remove audio (1): target becomes 3 and not 1 = 2,
        // published stays 2, so they match and the result is reported.
        targetMask = targetMask and type.inv()
        publishedMask.set(publishedMask.get() and type.inv())
        // 看看是否满足完成态
        if (publishedMask.get() == targetMask && linkmicActive) {
            reportPublishResult()
            publishDisposable.dispose()
        }
    }

    /**
     * Adding a stream that was already published can finish the linkmic at once; adding a missing
     * one makes the publish wait for it.
     */
    fun addLinkmicType(type: Int) {
        targetMask = targetMask or type
        if (publishedMask.get() == targetMask && linkmicActive) {
            reportPublishResult()
            publishDisposable.dispose()
        }
    }

    /**
     * Disposes all timeouts before reporting, so no timeout callback can fire after the release
     * report.
     */
    fun release() {
        if (::publishDisposable.isInitialized) {
            if (!publishDisposable.isDisposed) {
                publishDisposable.dispose()
            }
        }
        joinChannelWrapper.values.forEach {
            it.dispose?.takeIf { it.isDisposed.not() }?.dispose()
        }
        onJoinChannelResult("clear", -1)
        if (linkmicActive) {
            // Reported with status 3, which keeps a release apart from the failure statuses 2 and
            // 4.
            reportPublishResult(status = PUBLISH_RELESSE_RESULT)
        }
    }

    /**
     * Mutable per-room state: the pending timeout, whether a result is still awaited, and the join
     * start time in milliseconds.
     */
    data class JoinChannelData(var dispose: Disposable?, var inOneTimeJoin: Boolean, var startTime: Long)

    companion object {
        private const val SDK_NAME = "classroom_rtc_service"

        // stream bits of a linkmic type
        private const val STREAM_AUDIO = 1
        /**
         * Single bits so they can be OR-ed together; STREAM_VIDEO_AUDIO is both bits set.
         */
        private const val STREAM_VIDEO = 2
        private const val STREAM_VIDEO_AUDIO = 3

        // status values of a push stream result
        private const val PUBLISH_SUC_RESULT = 0
        /**
         * Failure when NetworkUtils.b returned true at the timeout; value 4 is used when it
         * returned false.
         */
        private const val PUBLISH_FAIL_RESULT_RTC = 2
        private const val PUBLISH_RELESSE_RESULT = 3
        private const val PUBLISH_FAIL_RESULT_NO_NET = 4
    }
}
