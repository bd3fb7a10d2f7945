/*
 * Measures how long entering a live classroom takes and whether it succeeds, and dispatches the
 * results through SdkMonitorReporter and RoomLogger. onEnterRoomBegin starts an attempt: it stamps
 * a start time in actionTimes and creates three step subjects (interface, joinChannel,
 * coursewareRender). The step callbacks clear bits in the status bitmask and complete their
 * subject. When all three complete, or after 20 seconds, finishEnterRoom reports the result and
 * resetState clears the shared state for the next attempt. The report* helpers send side timings
 * measured from interfaceSuccessTime or from durations the caller passes in.
 */
package com.edu.classroom.base.sdkmonitor

import android.os.Bundle
import android.os.SystemClock
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.room.RoomLogger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

object QualityMonitor {
    /**
     * Each pending step owns one bit: 1 interface, 2 courseware, 4 join channel. STATUS_INIT 7 has
     * all three set, and each success clears its bit, so 0 means every step succeeded.
     */
    private const val STATUS_COURSEWARE_BITS = 2
    private const val STATUS_ENTER_API_BITS = 1
    private const val STATUS_INIT = 7
    private const val STATUS_JOIN_CHANNEL_BITS = 4

    /**
     * ORed in at finish time when NetworkUtils.b returns false for the app context.
     */
    private const val STATUS_NETWORK_TIMEOUT_BITS = 8

    /**
     * ORed in when the attempt ends through onExitRoom, so an exit during an attempt can never
     * report status 0.
     */
    private const val STATUS_OTHER_BITS = 16

    private const val STATUS_SUCCESS = 0
    private const val TAG = "QualityMonitor"
    /**
     * Shared timestamp map: enter_room_action_id holds the current attempt's start and doubles as
     * the "attempt in progress" flag; take_picture_begin_time drives the photo reports. resetState
     * clears the whole map, including any pending photo start.
     */
    private val actionTimes = LinkedHashMap<String, Long>()
    private var apiErrno = 0

    /**
     * Emits only while an attempt is in progress, carrying the courseware render result to
     * observers of observeCoursewareHide.
     */
    private val coursewareSubject by lazy {
        PublishSubject.create<Boolean>()
    }
    private var enterRoomSubscription: Disposable? = null
    /**
     * Non-zero only between startEnterRoomTracking and the end of finishEnterRoom; setStatus
     * ignores every change while it is 0.
     */
    private var enterRoomTraceStart = 0L
    private var enterType = "none"
    private var interfaceSuccessTime = 0L
    private var isBackground = false
    private var pauseDuration = 0L
    private var pauseStartTime = 0L
    private var preCoursewareReported = false
    private var skipCoursewareWhenCameraOpen = false
    private var status = STATUS_INIT
    private val stepSubjects = LinkedHashMap<String, PublishSubject<Int>>()
    private var teacherCameraOpen = true
    private var timeoutSubscription: Disposable? = null
    private var videoPreloadTime = 0L
    private var viewRenderStartTime = 0L
    private var enterRoomId = ""

    fun getEnterRoomId(): String {
        return enterRoomId
    }

    fun getActionTimes(): MutableMap<String, Long> {
        return actionTimes
    }

    fun setApiErrno(errno: Int) {
        apiErrno = errno
    }

    fun getStepSubjects(): MutableMap<String, PublishSubject<Int>> {
        return stepSubjects
    }

    fun getStatus(): Int {
        return status
    }

    fun isBackground(): Boolean {
        return isBackground
    }

    fun observeCoursewareHide(): Observable<Boolean> {
        return coursewareSubject.hide()
    }

    fun markPauseStart() {
        pauseStartTime = SystemClock.elapsedRealtime()
    }

    /**
     * Overwrites rather than accumulates, so after pauses of 3 s and then 5 s the duration is 5000
     * ms. It does nothing if markPauseStart was never called since the last reset.
     */
    fun markPauseEnd() {
        if (pauseStartTime == 0L) {
            return
        }
        pauseDuration = SystemClock.elapsedRealtime() - pauseStartTime
    }

    fun getPauseDuration(): Long {
        return pauseDuration
    }

    fun resetPauseTimer() {
        pauseDuration = 0L
        pauseStartTime = 0L
    }

    private fun refreshEnterRoomId() {
        // Wall-clock millis as text, so each call to onEnterRoomBegin gives the attempt a new id.
        enterRoomId = System.currentTimeMillis().toString()
    }

    fun setSkipCoursewareWhenCameraOpen(skip: Boolean = false) {
        RoomLogger.i(
            "$TAG.updateLiveClassroomTime",
            Bundle().apply { putBoolean("skipCoursewareWhenCameraOpen", skip) }
        )
        // Starts the clock that reportRoomDuration reads, and resetState clears it. With
        // skip=true, an open teacher camera counts as the courseware having rendered.
        viewRenderStartTime = System.currentTimeMillis()
        skipCoursewareWhenCameraOpen = skip
    }

    fun reportRoomDuration() {
        // Reports at most once per setSkipCoursewareWhenCameraOpen call, because the start time is
        // zeroed after sending.
        if (viewRenderStartTime == 0L) {
            return
        }
        val duration = System.currentTimeMillis() - viewRenderStartTime
        val categories = JSONObject().put("enter_type", getEnterType())
        val metrics = JSONObject().put("view_render_duration", duration)
        SdkMonitorReporter.dispatchEvent("classroom_room_duration_service", categories, metrics)
        viewRenderStartTime = 0L
    }

    /**
     * The begin event carries the status as it stands before tracking starts, normally 7 after the
     * previous resetState.
     */
    fun onEnterRoomBegin() {
        refreshEnterRoomId()
        RoomLogger.i(
            "$TAG.onEnterRoomBegin",
            Bundle().apply { putInt("status", status) }
        )
        startEnterRoomTracking()
        val categories = JSONObject().put("enter_room_action_begin", status)
        SdkMonitorReporter.dispatchEvent("classroom_room_service", categories)
    }

    fun setTeacherCameraOpen(cameraOpen: Boolean) {
        RoomLogger.i("$TAG.setTeacherCameraOpen", Bundle().apply { putBoolean("teacherCameraOpen", cameraOpen) })
        teacherCameraOpen = cameraOpen
        // Treats the courseware step as successful as soon as the camera opens, but only if skip
        // mode was switched on.
        if (cameraOpen && skipCoursewareWhenCameraOpen) {
            onCoursewareRender(true)
        }
    }

    private fun startEnterRoomTracking() {
        enterRoomTraceStart = System.currentTimeMillis()
        RoomLogger.i(
            "enter_room_action_begin",
            Bundle().apply { putString("trace_id", formatTraceId(enterRoomTraceStart)) }
        )
        // Both this value and enterRoomTraceStart must be non-zero, or finishEnterRoom returns
        // without reporting.
        actionTimes["enter_room_action_id"] = System.currentTimeMillis()
        stepSubjects["interface"] = PublishSubject.create()
        stepSubjects["joinChannel"] = PublishSubject.create()
        stepSubjects["coursewareRender"] = PublishSubject.create()
        // Merge completes only after all three step subjects complete. Failed join-channel and
        // courseware steps still complete their subject, so the attempt finishes and the failed
        // bits stay in status. doFinally then drops the attempt id and the step subjects.
        enterRoomSubscription = Observable.merge(
            stepSubjects["interface"], stepSubjects["joinChannel"], stepSubjects["coursewareRender"]
        ).subscribeOn(Schedulers.io()).doFinally {
            RoomLogger.d("onEnterRoomLogBegin.doFinally")
            getActionTimes().remove("enter_room_action_id")
            getStepSubjects().clear()
        }.subscribe({}, {}, {
            RoomLogger.i("$TAG.onEnterRoomLogBegin.onComplete()")
            finishEnterRoom(false)
        })
        // The subject never emits, so its error callback serves as a 20-second enter-room timeout.
        timeoutSubscription = PublishSubject.create<Int>().timeout(20L, TimeUnit.SECONDS, Schedulers.io()).subscribe({}, {
            RoomLogger.i("$TAG.onEnterRoomLogBegin timeout")
            // Status exactly 2 means only courseware is still pending; if the app is in the
            // background, errno -1000 is recorded before finishing so it appears as error_type.
            if (getStatus() == STATUS_COURSEWARE_BITS && isBackground()) {
                setApiErrno(-1000)
                val categories = JSONObject().put("enter_room_api_errno_new", -1000)
                SdkMonitorReporter.dispatchEvent("classroom_room_service", categories)
            }
            finishEnterRoom(false, true)
        })
    }

    fun getEnterRoomActionId(): String {
        // Returns the current attempt's start timestamp as text, which serves as its id.
        return (actionTimes["enter_room_action_id"] ?: "").toString()
    }

    fun getEnterType(): String {
        return enterType
    }

    fun formatTraceId(traceId: Long): String {
        // A zero trace start maps to an empty id rather than "0".
        return if (traceId == 0L) "" else traceId.toString()
    }

    fun onEnterRoomInterface(isSuccess: Boolean, errno: Int = 0, e: Throwable? = null) {
        RoomLogger.i("$TAG.onEnterRoomInterface isSuccess=$isSuccess;status=$status")
        // A cleared bit means the interface step already succeeded in this attempt, so repeated
        // callbacks are ignored.
        if ((status and STATUS_ENTER_API_BITS) == STATUS_SUCCESS) {
            return
        }
        apiErrno = errno
        if (isSuccess) {
            // XOR clears bit 1, for example 7 becomes 6; the guard above makes sure the bit is
            // set, so XOR cannot turn it back on.
            setStatus(status xor STATUS_ENTER_API_BITS)
            reportEnterApiDuration()
            // Later durations such as pre_rtc, pre_courseware and the video-play fallback are
            // measured from this moment.
            interfaceSuccessTime = System.currentTimeMillis()
            getStepSubjects()["interface"]?.onComplete()
        } else {
            // An interface failure ends the attempt at once, without waiting for the other steps
            // or the timeout.
            finishEnterRoom(false)
        }
    }

    private fun reportEnterApiDuration() {
        // Skipped when no attempt is in progress.
        val startTime = getActionTimes()["enter_room_action_id"] ?: return
        val duration = System.currentTimeMillis() - startTime
        RoomLogger.d("enter_api_duration=$duration")
        val categories = JSONObject().put("enter_type", enterType)
        val metrics = JSONObject().put("enter_api_duration", duration)
        SdkMonitorReporter.dispatchEvent("classroom_room_duration_service", categories, metrics)
    }

    fun reportPlaybackMessageDuration(result: Int) {
        if (interfaceSuccessTime == 0L) {
            return
        }
        val duration = System.currentTimeMillis() - interfaceSuccessTime
        RoomLogger.d("playback_message_duration=$duration")
        val categories = JSONObject().put("playback_message_result", result)
        val metrics = JSONObject().put("playback_message_duration", duration)
        SdkMonitorReporter.dispatchEvent("classroom_room_duration_service", categories, metrics)
    }

    fun reportVideoPreloadDuration(result: Int, duration: Long) {
        // Only a successful preload gives onVideoPlayResult its starting point; a failed one is
        // still reported.
        if (result == STATUS_SUCCESS) {
            videoPreloadTime = System.currentTimeMillis()
        }
        RoomLogger.d("video_preload_duration=$duration")
        val categories = JSONObject().put("video_preload_result", result)
        val metrics = JSONObject().put("video_preload_duration", duration)
        SdkMonitorReporter.dispatchEvent("classroom_room_duration_service", categories, metrics)
    }

    fun reportPreRtcDuration() {
        if (interfaceSuccessTime == 0L) {
            return
        }
        val duration = System.currentTimeMillis() - interfaceSuccessTime
        // Durations over 20000 ms, the length of the enter-room timeout, are dropped instead of
        // reported.
        if (duration > 20000) {
            return
        }
        RoomLogger.d("pre_rtc_duration=$duration")
        val categories = JSONObject().put("enter_type", enterType)
        val metrics = JSONObject().put("pre_rtc_duration", duration)
        SdkMonitorReporter.dispatchEvent("classroom_room_duration_service", categories, metrics)
    }

    fun reportRtcDuration(duration: Long) {
        if (duration > 20000) {
            return
        }
        RoomLogger.d("rtc_duration=$duration")
        val categories = JSONObject().put("enter_type", enterType)
        val metrics = JSONObject().put("rtc_duration", duration)
        SdkMonitorReporter.dispatchEvent("classroom_room_duration_service", categories, metrics)
    }

    fun reportPreCoursewareDuration() {
        if (interfaceSuccessTime == 0L) {
            return
        }
        val duration = System.currentTimeMillis() - interfaceSuccessTime
        if (duration > 20000) {
            return
        }
        RoomLogger.d("pre_courseware_duration=$duration")
        val categories = JSONObject().put("enter_type", enterType)
        val metrics = JSONObject().put("pre_courseware_duration", duration)
        SdkMonitorReporter.dispatchEvent("classroom_room_duration_service", categories, metrics)
    }

    fun reportPreCoursewareDuration1() {
        if (interfaceSuccessTime == 0L) {
            return
        }
        val duration = System.currentTimeMillis() - interfaceSuccessTime
        if (duration > 20000) {
            return
        }
        RoomLogger.d("pre_courseware_duration1=$duration")
        val categories = JSONObject().put("enter_type", enterType)
        val metrics = JSONObject().put("pre_courseware_duration1", duration)
        SdkMonitorReporter.dispatchEvent("classroom_room_duration_service", categories, metrics)
    }

    fun reportPreCoursewareDuration2() {
        if (interfaceSuccessTime == 0L) {
            return
        }
        val duration = System.currentTimeMillis() - interfaceSuccessTime
        if (duration > 20000) {
            return
        }
        RoomLogger.d("pre_courseware_duration2=$duration")
        val categories = JSONObject().put("enter_type", enterType)
        val metrics = JSONObject().put("pre_courseware_duration2", duration)
        SdkMonitorReporter.dispatchEvent("classroom_room_duration_service", categories, metrics)
    }

    fun reportPreCoursewareDuration3() {
        // Sends once per attempt; the flag is cleared only by resetState.
        if (interfaceSuccessTime == 0L || preCoursewareReported) {
            return
        }
        val duration = System.currentTimeMillis() - interfaceSuccessTime
        if (duration > 20000) {
            return
        }
        RoomLogger.d("pre_courseware_duration3=$duration")
        preCoursewareReported = true
        val categories = JSONObject().put("enter_type", enterType)
        val metrics = JSONObject().put("pre_courseware_duration3", duration)
        SdkMonitorReporter.dispatchEvent("classroom_room_duration_service", categories, metrics)
    }

    fun reportStaticCoursewareDuration(duration: Long) {
        if (duration > 20000) {
            return
        }
        RoomLogger.d("static_courseware_duration=$duration")
        val categories = JSONObject().put("enter_type", enterType)
        val metrics = JSONObject().put("static_courseware_duration", duration)
        SdkMonitorReporter.dispatchEvent("classroom_room_duration_service", categories, metrics)
    }

    fun reportInteractiveCoursewareDuration(duration: Long) {
        if (duration > 20000) {
            return
        }
        RoomLogger.d("interactive_courseware_duration=$duration")
        val categories = JSONObject().put("enter_type", enterType)
        val metrics = JSONObject().put("interactive_courseware_duration", duration)
        SdkMonitorReporter.dispatchEvent("classroom_room_duration_service", categories, metrics)
    }

    fun onExitRoom() {
        RoomLogger.i("$TAG.onExitRoom")
        resetPauseTimer()
        // Does nothing unless an attempt is running; otherwise bit 16 is added and the partial
        // attempt is reported.
        finishEnterRoom(true)
    }

    fun onVideoPlayResult(isSuccess: Boolean, result: Int? = 0) {
        var metrics: JSONObject? = null
        // Prefers the preload time as the starting point and falls back to interface success. If
        // neither is set, metrics stay null and only the result category is sent.
        if (videoPreloadTime > 0) {
            val duration = System.currentTimeMillis() - videoPreloadTime
            metrics = JSONObject().put("video_play_duration", duration)
            RoomLogger.d("video_play_result=$duration")
        } else if (interfaceSuccessTime > 0) {
            val duration = System.currentTimeMillis() - interfaceSuccessTime
            metrics = JSONObject().put("video_play_duration", duration)
            RoomLogger.d("video_play_result=$duration")
        }
        val categories = JSONObject().put("video_play_result", result)
        SdkMonitorReporter.dispatchEvent("classroom_room_duration_service", categories, metrics)
        // The video play result doubles as the join-channel outcome.
        onJoinChannel(isSuccess)
    }

    fun onJoinChannel(isSuccess: Boolean) {
        if ((status and STATUS_JOIN_CHANNEL_BITS) == STATUS_SUCCESS) {
            return
        }
        RoomLogger.i("$TAG.onJoinChannel isSuccess=$isSuccess;status=$status")
        if (isSuccess) {
            // Failure leaves bit 4 set but still completes the step below, so the attempt can
            // finish with status 4 present.
            setStatus(status xor STATUS_JOIN_CHANNEL_BITS)
        }
        getStepSubjects()["joinChannel"]?.onComplete()
        // Joining with skip mode on and the camera open also settles the courseware step.
        if (skipCoursewareWhenCameraOpen && teacherCameraOpen) {
            onCoursewareRender(true)
        }
    }

    fun onCoursewareRender(isSuccess: Boolean, e: Throwable? = null) {
        if ((status and STATUS_COURSEWARE_BITS) == STATUS_SUCCESS) {
            return
        }
        RoomLogger.i("$TAG.onCoursewareRender isSuccess=$isSuccess;status=$status;cameraOpen=$teacherCameraOpen")
        if (isSuccess) {
            setStatus(status xor STATUS_COURSEWARE_BITS)
        }
        // Read before completing the step, because completing the last pending step can run
        // finishEnterRoom, which clears actionTimes.
        val inAttempt = getActionTimes()["enter_room_action_id"] != null
        getStepSubjects()["coursewareRender"]?.onComplete()
        if (inAttempt) {
            coursewareSubject.onNext(isSuccess)
        }
    }

    private fun finishEnterRoom(isExit: Boolean, isTimeOut: Boolean = false) {
        // Returns unless an attempt is in progress, which keeps the merge completion, the timeout
        // and exit from reporting the same attempt twice.
        val startTime = getActionTimes()["enter_room_action_id"] ?: return
        if (enterRoomTraceStart == 0L) {
            return
        }
        if (isExit) {
            setStatus(status or STATUS_OTHER_BITS)
        }
        val duration = System.currentTimeMillis() - startTime
        val cameraOpen = teacherCameraOpen

        val teacherCameraState = if (cameraOpen) 1 else 0
        RoomLogger.i("enter_room_action_end", Bundle().apply {
            val context = ClassroomConfig2.getInstance().context
            // Network status is added inside the Bundle builder, before status is written into the
            // log, so both the log and the events include bit 8.
            if (!NetworkUtils.b(context)) {
                setStatus(status or STATUS_NETWORK_TIMEOUT_BITS)
            }
            putInt("status", status)
            putLong("duration", duration)
            putInt("api_errno", apiErrno)
            putString("enter_type", getEnterType())
            putBoolean("is_background", isBackground)
            putString("trace_id", formatTraceId(enterRoomTraceStart))
            putInt("timeout", if (isTimeOut) 1 else 0)
            putInt("teacher_camera_state", teacherCameraState)
        })
        // Always reports the raw bitmask. For example, status 6 means only the interface step
        // succeeded, and 16 or 8 may be ORed in.
        var categories = JSONObject().put("enter_room_action_result_new", status).put("enter_type", enterType)
            .put("error_type", apiErrno)
            .put("teacher_camera_state", teacherCameraState)
        var metrics = JSONObject().put("enter_room_action_duration_new", duration)
        SdkMonitorReporter.dispatchEvent("classroom_room_service", categories, metrics)

        // The plain duration metric is sent only for a fully successful attempt.
        if (status == STATUS_SUCCESS) {
            categories = JSONObject().put("enter_type", getEnterType())
                .put("teacher_camera_state", teacherCameraState)
            metrics = JSONObject().put("enter_room_action_duration", duration)
            SdkMonitorReporter.dispatchEvent("classroom_room_duration_service", categories, metrics)
        }

        // Must run before enterRoomTraceStart is zeroed, because setStatus(STATUS_INIT) inside
        // resetState is ignored once the trace start is 0.
        resetState()
        enterRoomTraceStart = 0
    }

    /**
     * Synchronized on the QualityMonitor object; the only guard is that changes are dropped when
     * no attempt is being traced.
     */
    @Synchronized
    private fun setStatus(newStatus: Int) {
        RoomLogger.i("$TAG.setStatus=$newStatus;$enterRoomTraceStart")
        if (enterRoomTraceStart == 0L) {
            return
        }
        status = newStatus
    }

    private fun resetState() {
        interfaceSuccessTime = 0L
        apiErrno = 0
        teacherCameraOpen = true
        skipCoursewareWhenCameraOpen = false
        preCoursewareReported = false
        enterType = "none"
        videoPreloadTime = 0L
        viewRenderStartTime = 0L
        setStatus(STATUS_INIT)
        isBackground = false
        getStepSubjects().clear()
        getActionTimes().clear()
        // Disposing both subscriptions stops a pending 20-second timeout from finishing an attempt
        // that has already ended.
        enterRoomSubscription?.dispose()
        timeoutSubscription?.dispose()
    }

    fun disableBackground() {
        isBackground = false
    }

    fun enableBackground() {
        isBackground = true
    }

    fun reportTakePhotoSucceeded() {
        // Reports only if a photo start was stored; removing the key afterwards means each start
        // produces at most one result.
        val takePictureBeginTime = getActionTimes()["take_picture_begin_time"] ?: return

        // Result codes used by these photo reports: 0 with a duration, 1 succeeded, 2 failed, 3
        // cancelled, 4 error.
        SdkMonitorReporter.reportEvent(
            "classroom_courseware_service",
            JSONObject().put("take_photo_result", 1), null
        )
        getActionTimes().remove("take_picture_begin_time")
    }

    fun reportTakePhotoFailed() {
        val takePictureBeginTime = getActionTimes()["take_picture_begin_time"] ?: return

        SdkMonitorReporter.reportEvent(
            "classroom_courseware_service",
            JSONObject().put("take_photo_result", 2), null
        )
        getActionTimes().remove("take_picture_begin_time")
    }

    fun reportTakePhotoCancelled() {
        val takePictureBeginTime = getActionTimes()["take_picture_begin_time"] ?: return

        SdkMonitorReporter.reportEvent(
            "classroom_courseware_service",
            JSONObject().put("take_photo_result", 3), null
        )
        getActionTimes().remove("take_picture_begin_time")
    }

    fun reportTakePhotoError() {
        val takePictureBeginTime = getActionTimes()["take_picture_begin_time"] ?: return

        SdkMonitorReporter.reportEvent(
            "classroom_courseware_service",
            JSONObject().put("take_photo_result", 4), null
        )
        getActionTimes().remove("take_picture_begin_time")
    }

    fun reportTakePhotoDuration() {
        val takePictureBeginTime = getActionTimes()["take_picture_begin_time"] ?: return
        // The duration runs from the stored begin time to now, for example a begin time 1200 ms
        // ago gives take_photo_duration 1200.
        SdkMonitorReporter.reportEvent(
            "classroom_courseware_service",
            JSONObject().put("take_photo_result", 0),
            JSONObject().put("take_photo_duration", System.currentTimeMillis() - takePictureBeginTime)
        )
        getActionTimes().remove("take_picture_begin_time")
    }
}
