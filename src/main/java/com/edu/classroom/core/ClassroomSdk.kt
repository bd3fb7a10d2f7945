/*
 * Starts the classroom SDK once per process. init stores the config globally, then starts
 * settings, monitoring, NTP, authorization, channel and web bridge services, in that order. Next
 * it starts a background purge of playback records older than seven days on the io scheduler,
 * without waiting for it. Last, it starts the Gecko updater and the courseware image pipeline.
 */
package com.edu.classroom.core

import android.app.Application
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.authorization.AuthorizationManager
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.gecko.GeckoUpdater
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ntp.NtpInitializer
import com.edu.classroom.base.sdkmonitor.MonitorInitializer
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.webview.WebBridgeInitializer
import com.edu.classroom.channel.ChannelManagerAgent
import com.edu.classroom.core.db.ClassroomPlaybackDatabase
import com.edu.classroom.courseware.api.imagepipeline.CoursewareImagePipeline
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ClassroomSdk {

    companion object{

        private var initialized = false

        @JvmStatic
        fun init(config: ClassroomConfig2) {
            
            // A second call throws a RuntimeException. The flag is set before the setup steps run,
            // so if one of them throws, any retry fails here too.
            if (initialized) {

                throw RuntimeException("Classroom has inited")

            }
            initialized = true
            // The config is stored before the initializers run, so code that reads
            // ClassroomConfig2.instance during setup finds it.
            ClassroomConfig2.Companion.instance = config
            SettingsManager.SettingsProvider.init()
            MonitorInitializer.initialize(config)
            // When NTP setup calls back, it reports ntp_state_launch as 0 if the clock is ready
            // and 1 if not.
            NtpInitializer.initialize {
                val ntpState = if (NtpClock.isReady()) 0 else 1
                SdkMonitorReporter.reportEvent(
                        "widgets",
                        JSONObject().put("ntp_state_launch", ntpState),
                        null,
                        JSONObject().put("scene", "other")
                )
            }
            AuthorizationManager.inst()
            // The cast throws ClassCastException unless config.context is an Application.
            ChannelManagerAgent.init(config.context as Application)
            WebBridgeInitializer.initBridge()

            // The database work runs on the io scheduler, so init returns before the purge
            // finishes. Rx's create routes any exception thrown in subscribe to
            // CleanFailureLogger.
            Observable.create(PlaybackCacheCleaner)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            CleanCountConsumer,
                            CleanFailureLogger,
                            CleanCompleteLogger
                    )

            GeckoUpdater.initialize(config)
            // 初始化 ImagePipeline
            CoursewareImagePipeline.init(config.context)
        }

        object PlaybackCacheCleaner : ObservableOnSubscribe<Int> {
            override fun subscribe(emitter: ObservableEmitter<Int>) {
                // This is a millisecond cutoff: now minus 3600 × 1000 × 24 × 7 = 604,800,000 ms,
                // which is seven days.
                val expiredSeconds = System.currentTimeMillis() - 3600L * 1000 * 24 * 7
                val expiredRoomIds = ClassroomPlaybackDatabase.getDatabase().playbackInfoDao()
                        .queryRoomIds(expiredSeconds)
                // For each expired room id, deletes that room's rows from the playback info and
                // last play record tables.
                for (roomId in expiredRoomIds) {
                    ClassroomPlaybackDatabase.getDatabase().playbackInfoDao().deleteByRoomId(roomId)
                    ClassroomPlaybackDatabase.getDatabase().lastPlayRecordDao().deleteByRoomId(roomId)
                    ClassroomPlaybackDatabase.getDatabase().playbackInfoDao().deleteByRoomId(roomId)
                }
                // Completes without emitting any item, so only CleanCompleteLogger runs on
                // success.
                emitter.onComplete()
            }
        }

        /**
         * Receives item emissions from the purge observable; onCleanCount has an empty body.
         */
        object CleanCountConsumer : Consumer<Int> {
            override fun accept(count: Int?) {
                onCleanCount(count)
            }

            fun onCleanCount(count: Int?) {
            }
        }

        object CleanFailureLogger : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                logFailure(throwable)
            }

            /**
             * Logs only a fixed "fail" message under the playback_clean tag; the throwable itself
             * is not logged.
             */
            fun logFailure(throwable: Throwable) {
                Logger.d(
                        "playback_clean",
                        "fail"
                )
            }
        }

        object CleanCompleteLogger : Action {
            override fun run() {
                Logger.d(
                        "playback_clean",
                        "success"
                )
            }
        }

    }

}
