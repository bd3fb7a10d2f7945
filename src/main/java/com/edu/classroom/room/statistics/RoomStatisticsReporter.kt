/*
 * Collects classroom presence and playback statistics and uploads them to a server. Room events
 * such as entering, leaving, heartbeats and background or foreground switches go through
 * reportEvent onto a main-thread coroutine scope. There, handleEvent filters them by the inRoom
 * flag, and dispatchEvent snapshots the upload, role and online-status values and drains the
 * stored duration records before uploading on the IO dispatcher. Playback progress from the
 * registry listener extends a pending DurationRecord, which a seek or an upload closes and moves
 * into history. Each successful upload calls startTimer with the server's interval, and
 * handleHeartbeat turns each incoming Message into a heartbeat event.
 */
package com.edu.classroom.room.statistics

import android.Manifest
import android.content.Context
import android.media.AudioManager
import android.os.Message
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.permission.PermissionManager
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.room.RoomLogger
import edu.drariza.common.ClientType
import edu.drariza.room.RoomDataEquipmentStatus
import edu.drariza.room.RoomDataEventType
import edu.drariza.room.RoomDataOnlineStatusType
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataStatusType
import edu.drariza.room.RoomDataUploadRequest
import edu.drariza.room.RoomDataUploadResponse
import edu.drariza.room.RoomDataUploadType
import edu.drariza.room.VideoDuration
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

@ClassroomScope
class RoomStatisticsReporter @Inject constructor(
    @Named("roomId") private val roomId: String,
    private val playStatusHandler: PlaybackListenerRegistry,
    private val clientType: ClientType
) :
    StatisticsBase(), StatisticsListener, StatisticsReporter, CoroutineScope {
    /**
     * The getter reads coroutineScope on each access, so launch always runs on MainScope's main
     * dispatcher. The init block runs after coroutineScope is assigned, so nothing launches before
     * it exists.
     */
    override val coroutineContext: CoroutineContext
        get(): CoroutineContext {
            return coroutineScope.coroutineContext
        }
    private val coroutineScope = MainScope()

    private var eventType: RoomDataEventType = RoomDataEventType.RoomDataEventTypeUnknown
    private var uploadType: RoomDataUploadType = RoomDataUploadType.RoomDataUploadTypeUnknown
    private var roleType: RoomDataRoleType = RoomDataRoleType.RoomDataRoleTypeUnknown
    private var onlineStatus: RoomDataOnlineStatusType =
        RoomDataOnlineStatusType.RoomDataOnlineStatusTypeForeground
    private val disposables = CompositeDisposable()
    private val context: Context = ClassroomConfig2.get().context
    /**
     * Stays 0 until the first request is built, and while it is 0 only an EnterRoom event may be
     * sent.
     */
    private var lastUploadTimestamp: Long = 0
    /**
     * Set only by EnterRoom and cleared only by LeaveRoom, so heartbeats and switches before
     * entering or after leaving upload nothing.
     */
    private var inRoom: Boolean = false
    /**
     * Closed playback segments waiting for the next upload; pendingDuration is the segment still
     * being extended.
     */
    private val durationList: ArrayList<DurationRecord> = ArrayList()
    private var pendingDuration: DurationRecord? = null
    /**
     * Every progress value, including 0, is pushed here to feed the debounced log set up in init.
     */
    private val progressSubject = PublishSubject.create<Int>()
    private val progressDisposable: Disposable
    /**
     * Only the log runs at once; the state change and handling are queued on the main scope, so
     * all field mutation happens on the main thread in call order.
     */
    override fun reportEvent(type: RoomDataEventType) {
        RoomLogger.i("statistics_set_event_type:" + type.ordinal);
        launch {
            eventType = type;
            handleEvent(type);
        };
    }

    override fun reportUploadType(type: RoomDataUploadType) {
        RoomLogger.i("statistics_set_upload_type:" + type.ordinal);
        launch {
            uploadType = type;
        };
    }

    override fun reportRoleType(type: RoomDataRoleType) {
        RoomLogger.i("statistics_set_role_type:" + type.ordinal);
        launch {
            roleType = type;
        };
    }

    /**
     * onlineStatus is set before the nested reportEvent queues its own launch, so the
     * SwitchBackground upload already carries Background status and later progress is ignored.
     */
    override fun reportBackground() {
        RoomLogger.i("statistics_set_background");
        launch {
            onlineStatus = RoomDataOnlineStatusType.RoomDataOnlineStatusTypeBackground;
            reportEvent(RoomDataEventType.RoomDataEventTypeSwitchBackground);
            RoomLogger.enterBackground();
        };
    }

    /**
     * Mirrors reportBackground: the status flips to Foreground before the switch event is queued,
     * so progress recording resumes.
     */
    override fun reportForeground() {
        RoomLogger.i("statistics_set_foreground");
        launch {
            onlineStatus = RoomDataOnlineStatusType.RoomDataOnlineStatusTypeForeground;
            reportEvent(RoomDataEventType.RoomDataEventTypeSwitchForeground);
            RoomLogger.enterForeground();
        };
    }

    override fun onEnterRoom() = reportEvent(RoomDataEventType.RoomDataEventTypeEnterRoom)

    override fun onExitRoom() = reportEvent(RoomDataEventType.RoomDataEventTypeLeaveRoom)

    override fun onBackground() = reportBackground()

    override fun onForeground() = reportForeground()

    /**
     * Stops the debounced progress log and the timer.
     */
    override fun reportDestroy() {
        RoomLogger.i("statistics_destroy");
        progressDisposable.dispose()
        releaseTimer()
    }

    /**
     * An event is handled only when it changes or fits the inRoom state: a second EnterRoom while
     * in the room does nothing, and a heartbeat before entering is dropped. Types not listed here
     * are ignored entirely.
     */
    private suspend fun handleEvent(type: RoomDataEventType) {
        when (type) {
            RoomDataEventType.RoomDataEventTypeHeartbeat,
            RoomDataEventType.RoomDataEventTypeSwitchBackground,
            RoomDataEventType.RoomDataEventTypeSwitchForeground -> {
                if (inRoom) {
                    resumeTimer()
                    dispatchEvent(type)
                }
            }
            RoomDataEventType.RoomDataEventTypeEnterRoom -> {
                if (!inRoom) {
                    inRoom = true
                    resumeTimer()
                    dispatchEvent(type)
                }
            }
            RoomDataEventType.RoomDataEventTypeLeaveRoom -> {
                if (inRoom) {
                    inRoom = false
                    pauseTimer()
                    dispatchEvent(type)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Values are read on the main thread before switching to IO, so later field changes cannot mix
     * into this request. collectDurations(true) empties the history, and these records go out with
     * this request.
     */
    private suspend fun dispatchEvent(eventType: RoomDataEventType) {
        val roomEventType = RoomDataEventType.fromValue(eventType.value)
        val uploadType = RoomDataUploadType.fromValue(this.uploadType.value)
        val roleType = RoomDataRoleType.fromValue(this.roleType.value)
        val statusType = RoomDataOnlineStatusType.fromValue(onlineStatus.value)
        val durations: List<DurationRecord> = collectDurations(true)
        withContext(Dispatchers.IO) {
            uploadRoomData(roomEventType, uploadType, roleType, statusType, durations)
        }
    }

    private fun uploadRoomData(
        eventType: RoomDataEventType,
        uploadType: RoomDataUploadType,
        userRole: RoomDataRoleType,
        onlineStatus: RoomDataOnlineStatusType,
        durationList: List<DurationRecord>
    ) {
        // upload android permission
        val microStatus = if (PermissionManager.getInstance().hasPermission(
                context, Manifest.permission.RECORD_AUDIO
            )
        ) RoomDataStatusType.RoomDataStatusTypeEnable else RoomDataStatusType.RoomDataStatusTypeDisable
        val cameraStatus = if (PermissionManager.getInstance().hasPermission(
                context, Manifest.permission.CAMERA
            )
        ) RoomDataStatusType.RoomDataStatusTypeEnable else RoomDataStatusType.RoomDataStatusTypeDisable
        // Microphone and camera are reported as the app's runtime permission state, not as whether
        // the devices are in use.
        val videoDurationList = toVideoDurations(durationList)
        RoomLogger.i("statistics_upload_video_duration: ${describeDurations(videoDurationList)}")
        val requestBuilder =
            RoomDataUploadRequest.Builder().run {
                // upload audioVolume
                val volumeNum: Int = context?.let {
                    // Volume becomes -1 when no AudioManager is available or the query throws. For
                    // example, a current level of 7 out of a maximum of 15 gives 7/15*100 = 46.67,
                    // which is truncated to 46. The same value fills both volume fields.
                    val audioManager = (it.getSystemService(Context.AUDIO_SERVICE) as AudioManager?) ?: return@let -1
                    try {
                        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                        val currentVolume =
                            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                        (currentVolume / maxVolume.toFloat() * 100).toInt()
                    } catch (e: Exception) {
                        RoomLogger.e("statistics_get_volume_error: ${e.stackTrace}")
                        -1
                    }
                } ?: -1
                this.room_id = roomId
                this.user_id = ClassroomConfig2.get().accountInfo.userId()
                this.upload_type = uploadType
                this.user_role = userRole
                this.event_type = eventType
                this.current_timestamp = NtpClock.currentTimeMillis()
                // This is the time the previous request was built, whether or not that request
                // succeeded.
                this.last_timestamp = lastUploadTimestamp
                this.equipment_status = RoomDataEquipmentStatus(
                    volumeNum,
                    volumeNum,
                    microStatus,
                    cameraStatus
                )
                this.online_status = onlineStatus
                this.client_type = clientType
                this.video_duration_list = videoDurationList
                this
            }.also {
                // Updated right after building and before sending, so a failed send still moves
                // the next request's last_timestamp forward.
                lastUploadTimestamp = NtpClock.currentTimeMillis()
            }

        // On the very first request last_timestamp is 0, so a heartbeat or switch before any
        // EnterRoom upload is only logged as a parameter error and not sent.
        if (requestBuilder.last_timestamp > 0L || eventType == RoomDataEventType.RoomDataEventTypeEnterRoom) {
            val updateApi = IUpdateRoomDataApi.create()
            val disposable =
                updateApi.uploadRoomData(requestBuilder.build()).ioToMainSingle()
                    .subscribe(Consumer<RoomDataUploadResponse> {
                        // A missing or zero interval falls back to 30 seconds, and the value is
                        // converted to milliseconds; an interval of 60 restarts the timer at
                        // 60000.
                        val interval = it.interval?.toLong() ?: 30L
                        startTimer((if (interval == 0L) 30L else interval) * 1000)
                        RoomLogger.i("statistics_upload_room_data_success ${(if (interval == 0L) 30L else interval) * 1000}")
                    }, UploadErrorHandler);
            // Kept in the composite so the subscription has an owner.
            disposables.add(disposable)
        } else {
            RoomLogger.e("statistics_upload_room_data_param_error $eventType")
        }
    }

    override fun handleHeartbeat(m: Message) {
        RoomLogger.i("statistics_handle_heartbeat")
        reportEvent(RoomDataEventType.RoomDataEventTypeHeartbeat)
    }

    /**
     * Closes the current segment into history without draining it, so the next progress value
     * starts a new segment at the new position.
     */
    fun onSeek() {
        RoomLogger.i("statistics_onSeek")
        collectDurations(false) // write duration to history
    }

    /**
     * Zero progress is logged but never recorded. In the background, progress is neither recorded
     * nor extended. Otherwise the pending segment's end moves to progress, or a new segment starts
     * there, stamped with the current NTP time.
     */
    fun onPlayProgress(progress: Int) {
        progressSubject.onNext(progress)
        if (progress == 0) {
            return
        }
        if (!isInBackground()) {
            pendingDuration?.updateEndPos(progress) ?:
            DurationRecord(progress, NtpClock.currentTimeMillis()).also {
                pendingDuration = it
            }
        }
    }

    private fun isInBackground(): Boolean {
        return onlineStatus == RoomDataOnlineStatusType.RoomDataOnlineStatusTypeBackground
    }

    /**
     * The pending segment is closed if still open, then kept only if its end position is above 0.
     * With writeHistory true, a copy is returned and the history is cleared. With false, the live
     * list itself is returned and nothing is removed.
     */
    private fun collectDurations(writeHistory: Boolean): List<DurationRecord> {
        pendingDuration?.let {
            if (!it.isClosed()) {
                it.close()
            }
            if (it.endPos() > 0) {
                durationList.add(it)
            }
        }
        pendingDuration = null
        val recordList = if (writeHistory) ArrayList(durationList).also {
            durationList.clear()
        } else durationList
        return recordList
    }

    /**
     * The duration is endPos minus startPos; for example, 1000 to 5000 gives 4000. The stay
     * duration is the stay time span, truncated to Int. A null list yields an empty result.
     */
    private fun toVideoDurations(list: List<DurationRecord>?): List<VideoDuration> {
        val durations = mutableListOf<VideoDuration>()
        list?.forEach { duration ->
            durations.add(
                VideoDuration(
                    duration.startPos(),
                    duration.endPos(),
                    duration.endPos() - duration.startPos(),
                    (duration.stayEnd() - duration.stayStart()).toInt()
                )
            )
        }
        return durations
    }

    /**
     * The output is the count followed by one {start end duration stay} group per entry, or the
     * text "null" or "empty".
     */
    private fun describeDurations(list: List<VideoDuration>?): String {
        if (list == null) {
            return "null"
        }
        if (list.isEmpty()) {
            return "empty"
        }
        return StringBuffer().apply {
            append(list.size)
            list.forEach {
                append(" {" + it.start_pos + " " + it.end_pos + " " + it.duration + " " + it.stay_duration + "}")
            }
        }.toString()
    }

    /**
     * A 30-second timer starts before any upload, so heartbeats can begin before the server
     * supplies an interval. The debounce logs a progress value only after 2 seconds without a
     * newer one.
     */
    init {
        startTimer(30000)
        playStatusHandler.addListener(object : PlaybackListener2() {
            override fun onPlayProgress(playProgress: Int) {
                this@RoomStatisticsReporter.onPlayProgress(playProgress)
            }

            override fun onSeek(isForward: Boolean, seekTimeMs: Long) {
                this@RoomStatisticsReporter.onSeek()
            }
        })
        progressDisposable = progressSubject.debounce(2, TimeUnit.SECONDS).subscribe(ProgressChangeHandler)
    }

    /**
     * Logs the last progress value of each burst, as passed through by the debounce.
     */
    object ProgressChangeHandler : Consumer<Int> {
        override fun accept(t: Int?) {
            RoomLogger.i(
                "statistics_onProgress_change:$t"
            )
        }
    }

    /**
     * A failed upload is only logged here and does not call startTimer.
     */
    private object UploadErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            RoomLogger.e(
                "statistics_upload_room_data_failed", t
            )
        }
    }
}
