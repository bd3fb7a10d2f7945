/*
 * Runs one video link-mic session as a process-wide singleton: init stores the room credentials
 * and creates the main-looper handler and the engine callback object, setViewModel connects the
 * volume sink, start builds, configures and joins the engine, and stop tears it down. Engine
 * callbacks turn volume reports into speaking flags on the view model, post view changes onto the
 * teacher container, and report join timing at most once per start. A 3-second timer on the main
 * looper clears the teacher speaking flag when no teacher volume arrives. Both containers get a
 * full-size SurfaceView with a bottom shadow overlay on top.
 */
package com.edu.daliai.middle.linkmic

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.edu.classroom.rtc.manager.engine.RtcEngineManager
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.res.AirRoomResources
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.log.Logger2
import com.ss.android.agilelogger.ALog
import com.ss.video.rtc.oner.OnerDefines
import com.ss.video.rtc.oner.OnerEngine
import com.ss.video.rtc.oner.audio.AudioVolumeInfo
import com.ss.video.rtc.oner.handler.OnerEngineHandler
import com.ss.video.rtc.oner.video.OnerVideoCanvas
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * 视频连麦引擎的帮助类
 */
object LinkMicHelper {

    private const val TAG = "zx-linkmic"
    private const val ENGINE_TAG = "zx-linkmic-alog"
    private const val ALOG_TAG = "LinkMicHelper"

    /**
     * Held weakly so this singleton does not keep the containers alive after their screen is gone;
     * every use goes through get() and tolerates null.
     */
    private lateinit var teacherViewRef: WeakReference<FrameLayout>
    private lateinit var selfViewRef: WeakReference<FrameLayout>
    private var engine: OnerEngine? = null
    /**
     * Set true in start and false in stop; switchSelfType and the timeout task do nothing while it
     * is false.
     */
    private var running = false
    private var selfVideo = false
    /**
     * lateinit, so init must run before start or stop, which both touch this handler.
     */
    private lateinit var tickHandler: Handler
    private lateinit var engineHandler: OnerEngineHandler
    private var appId = ""
    private var businessId = ""
    private var token = ""
    private var channel = ""
    private var uid = ""
    private var viewModel: LinkMicViewModel? = null
    /**
     * -1 before any start, the elapsedRealtime of the last start while joining, and 0 once the
     * join duration has been reported.
     */
    private var joinTimeMs: Long = -1 // 加入房间开始时间
    /**
     * Wall-clock time of the last volume callback that was processed, used to throttle callbacks
     * to one per 500 ms.
     */
    private var lastVolumeTime = 0L

    fun init(
        appId: String,
        businessId: String,
        token: String,
        channel: String,
        uid: String
    ) {
        // 打点
        LessonTracker.tracker.logInfo(
            "linkmic_init",
            LinkMicTags,
            JSONObject(
                mapOf(
                    "appId" to appId,
                    "businessId" to businessId,
                    "channel" to channel,
                    "uid" to uid
                )
            )
        )

        this.appId = appId
        this.businessId = businessId
        this.token = token
        this.channel = channel
        this.uid = uid
        // Bound to the main looper, so SpeakingTimeoutTask and its rescheduling run on the UI
        // thread even when restartTickTimer is called from an engine callback.
        tickHandler = Handler(Looper.getMainLooper())
        engineHandler = EngineEventHandler()
    }

    fun setViewModel(viewModel: LinkMicViewModel) {
        this.viewModel = viewModel
    }

    /**
     * 开始连麦
     */
    fun start(selfVideo: Boolean, selfView: FrameLayout, teacherView: FrameLayout) {
        this.selfVideo = selfVideo
        // Start of the join timer; reportJoinDuration subtracts this from the first remote frame
        // time.
        joinTimeMs = SystemClock.elapsedRealtime()

        Logger2.debug(TAG, "helper.start")
        com.bytedance.framwork.core.monitor.a_2.a("", JSONObject(mapOf(Pair("linkMicTrace", "start"))), null, null)

        // Stays 1 unless the app info provider reports isBoe as true, in which case 2 is passed
        // instead.
        var environmentMode = 1

        // Device id and environment mode are static settings applied before the engine instance is
        // created below.
        OnerEngine.setDeviceId(
            com.bytedance.news.common.service.manager.a.a_2.a(IBdtrackerService::class)?.deviceId
        )
        val appInfoProvider =
            com.bytedance.news.common.service.manager.a.a_2.a(AppInfoProvider::class)

        if (appInfoProvider?.isBoe == true) {
            environmentMode = 2
        }
        OnerEngine.setEnvironmentMode(environmentMode)

        // The self container's context is used to create the engine; the callbacks go to the
        // handler built in init.
        engine =
            OnerEngine.create(selfView.context, appId, engineHandler, null)
        selfViewRef = WeakReference(selfView)
        teacherViewRef = WeakReference(teacherView)

        engine?.setChannelProfile(OnerDefines.ChannelProfile.CHANNEL_PROFILE_LIVE_BROADCASTING)
        engine?.setClientRole(OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER)
        engine?.enableLocalAudio(true)
        engine?.enableAudioVolumeIndication(500, 3)
        engine?.startPreview(480, 640, 15)
        engine?.setVideoResolution(480, 640, 15, 500, OnerDefines.OnerDegradationPrefer.MAINTAIN_FRAMERATE)
        engine?.muteLocalAudioStream(false)
        engine?.muteLocalVideoStream(false)

        // Must be set before switchSelfType, which returns immediately while running is false.
        running = true

        switchSelfType(this.selfVideo)
        engine?.setBusinessId(businessId)
        engine?.configureEngine(token, channel, uid)
        engine?.joinChannel(null)

        restartTickTimer()
    }

    /**
     * Clearing all callbacks first keeps a single pending timeout, so each call pushes the
     * deadline 3000 ms from now instead of stacking runs.
     */
    private fun restartTickTimer() {
        tickHandler.removeCallbacksAndMessages(null)
        tickHandler.postDelayed(SpeakingTimeoutTask, 3000)
    }

    /**
     * 切换本地端是音频连麦还是视频连麦
     */
    fun switchSelfType(selfVideo: Boolean) {
        if (!running) return

        Logger2.debug(TAG, "helper.switchSelfType")
        com.bytedance.framwork.core.monitor.a_2.a("", JSONObject(mapOf(Pair("linkMicTrace", "switchSelfType"))), null, null)

        val selfView = selfViewRef.get()
        // The container is cleared in both modes, so switching to audio leaves it empty and
        // switching back rebuilds it.
        selfView?.removeAllViews()

        if (selfVideo) {
            engine?.setLocalVideoMirrorMode(OnerDefines.MirrorMode.OPEN_MIRROR_MODE)
            val view =
                android.view.SurfaceView(
                    selfViewRef.get()?.context
                )

            // The SurfaceView goes in first and the shadow view second, so the shadow draws above
            // the video.
            selfViewRef.get()?.addView(
                view,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            selfViewRef.get()?.addView(createBottomShadowView())

            val canvas = OnerVideoCanvas(view, 1, channel, uid)
            engine?.setupLocalVideo(canvas)
            engine?.enableLocalVideo(true)
        } else {
            engine?.enableLocalVideo(false)
        }
    }

    /**
     * Local capture is turned off and the preview stopped before leaving the channel and
     * destroying the engine; cancelling the handler stops the speaking timeout from firing again.
     */
    fun stop() {
        Logger2.debug(TAG, "helper.stop")
        com.bytedance.framwork.core.monitor.a_2.a("", JSONObject(mapOf(Pair("linkMicTrace", "stop"))), null, null)
        running = false
        engine?.enableLocalVideo(false)
        engine?.enableLocalAudio(false)
        engine?.stopPreview()
        engine?.leaveChannel()
        OnerEngine.destroy()
        RtcEngineManager.setReleased(true)
        tickHandler.removeCallbacksAndMessages(null)
    }

    /**
     * engine console log
     */
    private fun logEngineMessage(level: OnerDefines.OnerRtcLogLevel?, message: String?, throwable: Throwable?) {
        Logger2.debug(ENGINE_TAG, "$message ${throwable?.message}")
        when (level) {
            OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_INFO -> {
                ALog.i(ALOG_TAG, message)
            }
            OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_DEBUG -> {
                ALog.d(ALOG_TAG, message)
            }
            OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_WARNING -> {
                ALog.w(ALOG_TAG, message, throwable)
            }
            OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_ERROR -> {
                ALog.e(ALOG_TAG, message, throwable)
            }
            OnerDefines.OnerRtcLogLevel.RTC_LOG_LEVEL_TRACE -> {
                ALog.d(ALOG_TAG, message)
            }
            else -> {
            }
        }
    }

    /**
     * Builds a 50 dp tall view pinned to the bottom with the shadow drawable; it takes the self
     * container's context even when added to the teacher container.
     */
    fun createBottomShadowView(): View {
        val view = View(selfViewRef.get()?.context)
        view.setBackgroundResource(AirRoomResources.drawable.linkmic_bottom_shadow)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            ToastUtils.dpToPx(50f).toInt()
        )
        params.gravity = Gravity.BOTTOM
        view.layoutParams = params
        return view
    }

    /**
     * Reports the time from start to the first remote frame, then sets joinTimeMs to 0 so later
     * frames report nothing. Example: start at 10000 ms and first frame at 12500 ms gives
     * join_room_duration 2500.0.
     */
    private fun reportJoinDuration() {
        if (joinTimeMs == 0L) return

        val extra = hashMapOf(
            "linkmic_type" to if (selfVideo) "video" else "audio",
            "join_room_status" to "success"
        )
        val metrics = hashMapOf(
            "join_room_duration" to (SystemClock.elapsedRealtime() - joinTimeMs).toDouble()
        )
        LessonTracker.trackEvent("linkmic", "join_room", extra, metrics)

        joinTimeMs = 0
    }

    /**
     * Sends the engine error code as join_room_status on each error until the join duration has
     * been reported; it does not reset joinTimeMs.
     */
    private fun reportJoinStatus(status: Int) {
        if (joinTimeMs == 0L) return

        val extra = hashMapOf(
            "linkmic_type" to if (selfVideo) "video" else "audio",
            "join_room_status" to status.toString()
        )
        LessonTracker.trackEvent("linkmic", "join_room", extra, null)
    }

    /**
     * Fires 3000 ms after the last teacher volume report, marks the teacher as not speaking, and
     * reschedules itself, so it repeats every 3 s while running.
     */
    private object SpeakingTimeoutTask : Runnable {
        override fun run() {
            if (!running) return

            viewModel?.postTeacherVolume(false)

            restartTickTimer()
        }

    }

    private class EngineEventHandler : OnerEngineHandler() {

        override fun onAudioVolumeIndication(infos: Array<out AudioVolumeInfo>?, totalVolume: Int) {
            super.onAudioVolumeIndication(infos, totalVolume)
            // A callback arriving less than 500 ms after the last processed one is dropped whole.
            // Example: processed at 1000, one at 1300 is skipped, one at 1500 is processed because
            // 1500 - 1000 is not below 500.
            if (System.currentTimeMillis() - lastVolumeTime < 500) return
            lastVolumeTime = System.currentTimeMillis()

            infos?.forEach {
                // Any entry whose uid is not the local one is treated as the teacher; a volume
                // above 10 counts as speaking.
                if (it.uid == uid) {
                    Logger2.debug(TAG, "onAudioVolumeIndication.self ${it.volume}")
                    viewModel?.postSelfVolume(it.volume > 10)
                } else {
                    Logger2.debug(TAG, "onAudioVolumeIndication.teacher ${it.volume}")
                    viewModel?.postTeacherVolume(it.volume > 10)
                    // Each teacher report pushes back the timeout that would clear the teacher
                    // speaking flag.
                    restartTickTimer()
                }
            }
        }

        override fun onError(errorCode: Int) {
            super.onError(errorCode)
            Logger2.debug(TAG, "onError: $errorCode")
            reportJoinStatus(errorCode)
        }

        override fun onWarning(warningCode: Int) {
            super.onWarning(warningCode)
            Logger2.debug(TAG, "onWarning: $warningCode")
        }

        override fun onJoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            Logger2.debug(TAG, "onJoinChannelSuccess: $channel $uid $elapsed")
        }

        override fun onRejoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
            super.onRejoinChannelSuccess(channel, uid, elapsed)
            Logger2.debug(TAG, "onRejoinChannelSuccess: $channel $uid $elapsed")
        }

        override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
            super.onFirstLocalVideoFrame(width, height, elapsed)
            Logger2.debug(TAG, "onFirstLocalVideoFrame: $width $height $elapsed")
        }

        override fun onLogReport(name: String?, stats: JSONObject?) {
            super.onLogReport(name, stats)
            Logger2.debug(TAG, "onLogReport: $name $stats")
            // Two scene and role fields are added to the stats object before it is passed on.
            stats?.put("ex_classroom_scene", "junior_high_school_ai_class")
            stats?.put("ex_app_role", "student")
            com.bytedance.framwork.core.monitor.a_2.a(name, stats)
        }

        override fun onLoggerMessage(level: OnerDefines.OnerRtcLogLevel?, message: String?, throwable: Throwable?) {
            super.onLoggerMessage(level, message, throwable)
            Logger2.debug(TAG, "onLoggerMessage: $message $throwable")

            logEngineMessage(level, message, throwable)
        }

        override fun onUserEnableLocalVideo(uid: String?, enabled: Boolean) {
            super.onUserEnableLocalVideo(uid, enabled)
            Logger2.debug(TAG, "onUserEnableLocalVideo: $uid $enabled")
            // The uid is not checked, so any user turning local video off hides the teacher
            // container (GONE) and turning it on shows it; the change is posted to the layout
            // rather than made here.
            val teacherLayout = teacherViewRef.get()
            teacherLayout?.post(ViewVisibilityTask(teacherLayout, enabled))
        }

        override fun onFirstRemoteVideoFrame(uid: String?, width: Int, height: Int, elapsed: Int) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed)
            // The teacher surface is built on the layout's own queue, then the join duration is
            // reported for video mode.
            teacherViewRef.get()?.post(RemoteVideoSetupTask(uid))
            reportJoinDuration()
        }

        override fun onFirstRemoteAudioFrame(uid: String?, elapsed: Int) {
            super.onFirstRemoteAudioFrame(uid, elapsed)
            // In audio mode no remote video is expected, so the first remote audio frame ends the
            // join timer instead.
            if (!selfVideo) {
                reportJoinDuration()
            }
        }

        override fun onUserJoined(uid: String?, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            Logger2.debug(TAG, "onUserJoined: $uid $elapsed")
        }

        class ViewVisibilityTask(private val layout: FrameLayout, private val visible: Boolean) : Runnable {
            override fun run() {
                if (visible) {
                    layout.visibility = View.VISIBLE
                } else {
                    layout.visibility = View.GONE
                }
            }

        }

        /**
         * Replaces whatever the teacher container holds with a full-size SurfaceView and shadow,
         * and binds the remote user's video to that surface; nothing happens if the container was
         * collected.
         */
        class RemoteVideoSetupTask(private val remoteUid: String?) : Runnable {
            override fun run() {
                if (teacherViewRef.get() != null) {
                    val teacherLayout = teacherViewRef.get()!!
                    // Made visible here because ViewVisibilityTask may have set it to GONE
                    // earlier.
                    teacherLayout.visibility = View.VISIBLE
                    teacherLayout.removeAllViews()
                    val view = SurfaceView(teacherLayout.context)
                    teacherLayout.addView(
                        view,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                    teacherLayout.addView(createBottomShadowView())
                    engine?.setupRemoteVideo(OnerVideoCanvas(view, 1, channel, remoteUid))
                }
            }

        }
    }

}
