/*
 * Drives a student's link-mic request flow. Apply and cancel requests go through micOperator, and
 * the UI reads LiveData flags that this class updates itself. micOperator is field-injected, so it
 * must be set before requestMic, quitMic, loadMicInfo, stopMic or onCleared runs. Between an apply
 * result and a cancel result, the class keeps the request time and the link type so the cancel log
 * can report a delay. Every call reads the current mic id fresh from the presenter.
 */
package com.edu.classroom

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.clivia.ViewItem
import com.edu.classroom.anim.MicroLogger
import com.edu.classroom.base.event.EventSink
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.rtc.api.RtcLogger
import com.edu.classroom.stagereport.StageEventReporter
import com.edu.classroom.student.linkmic.UpMicPresenter
import com.edu.classroom.user.api.UserInfoSource
import com.edu.classroom.user.api.UserStateStore
import edu.drariza.stage.EquipInfo
import edu.drariza.stage.EquipState
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class CompeteMicViewModel @Inject constructor(
    private val micFsmManager: MicFsmManager,
    private val roomManager: RoomContext,
    private val playerHandler: PlaybackListenerRegistry,  // 回放
    private var apertureProvider: ApertureProvider,
    private val appLog: EventSink,
    private val userInfoManager: UserInfoSource,
    @Named("roomId") private val roomId: String
) : DisposableViewModel(), CoroutineScope {

    private val scope: CoroutineScope = MainScope()

    /**
     * lateinit: reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var micOperator: MicOperator

    /**
     * Shared session object obtained through ClassroomSession.getOrCreate; onCleared calls release
     * on it.
     */
    private val micManager = ClassroomSession.getOrCreate(micFsmManager, appLog)
    val studentInfoRepo: UpMicPresenter = micManager.studentListener
    /**
     * Exposed as LiveData but backed by MutableLiveData starting at false; the casts in the room
     * observer rely on that backing type.
     */
    private var micEnabled: LiveData<Boolean> = MutableLiveData<Boolean>(false)
    /**
     * loadMicInfo replaces this whole object, so observers must call getMicInfo() again after
     * loadMicInfo to see the new source.
     */
    private var micInfo: LiveData<Pair<Int, Int>> = MutableLiveData()

    private var micList: ArrayList<ViewItem> = ArrayList()

    /**
     * NtpClock time in milliseconds of the last apply result; stays 0 until the first result
     * arrives.
     */
    private var requestTime: Long = 0L
    /**
     * Set when applyMic is issued and reset to UNKNOWN after a cancel result; quitMic falls back
     * to UNKNOWN while it is null.
     */
    private var linkType: LinkType? = null

    private val userInfoLive: LiveData<UserStateStore> = userInfoManager.userStateLiveData

    private val micOpenedLive: LiveData<Boolean> = MutableLiveData<Boolean>(false)

    private val playerListener = object : PlaybackListener2() {
        override fun onPlaybackStateChanged(videoReady: Boolean, duration: Long) {
            // Only a ready video sets the flag; a later false state leaves it true.
            if (videoReady) {
                (getMicOpenedLive() as MutableLiveData<Boolean>).value = true
            }
        }
    }

    init {
        // The aperture provider starts disabled when the model is built.
        apertureProvider.setEnabled(false)
        playerHandler.addListener(playerListener)

        roomManager.addLifecycleObserver(object : RoomController {
            // Room teardown and onAppBackground both clear the mic flag.
            override fun release() {
                super.release()
                (getMicEnabled() as MutableLiveData<Boolean>).value = false
            }

            override fun onEnterRoom(result: RoomBaseInfo): Completable {
                return Completable.complete()
            }

            override fun onExitRoom(): Completable {
                return Completable.complete()
            }

            override fun onAppBackground(): Completable {
                (getMicEnabled() as MutableLiveData<Boolean>).value = false
                return super.onAppBackground()
            }

        })


    }

    fun getMicEnabled(): LiveData<Boolean> {
        return micEnabled
    }

    private fun getCurrentMicId(): String {
        // Falls back to an empty id while the presenter has no link-mic id.
        return studentInfoRepo.linkMicIdLiveData.value ?: ""
    }

    fun getMicInfo(): LiveData<Pair<Int, Int>> = micInfo

    fun getMicList() = micList

    fun getUserInfoLive() = userInfoLive

    fun getMicOpenedLive() = micOpenedLive

    fun getApertureProvider() = apertureProvider

    override fun onCleared() {
        super.onCleared()
        playerHandler.removeListener(playerListener)
        micOperator.stop()
        micManager.release()
    }

    /**
     * PURE_AUDIO gives (Unknown, Normal), and AUDIO_VIDEO gives (Normal, Normal), or
     * (NoPermission, Normal) when hasPermission is false. Any other type gives (Unknown, Unknown),
     * so hasPermission matters only for AUDIO_VIDEO.
     */
    fun requestMic(type: LinkType, roomid: String, listener: ResultCallback, hasPermission: Boolean) {
        val equipInfo: EquipInfo = if (type == LinkType.PURE_AUDIO) {
            EquipInfo(EquipState.EquipStateUnknown, EquipState.EquipStateNormal)
        } else if (type == LinkType.AUDIO_VIDEO) {
            if (hasPermission) {
                EquipInfo(EquipState.EquipStateNormal, EquipState.EquipStateNormal)
            } else {
                EquipInfo(EquipState.EquipStateNoPermission, EquipState.EquipStateNormal)
            }
        } else {
            EquipInfo(EquipState.EquipStateUnknown, EquipState.EquipStateUnknown)
        }
        StageEventReporter.reportApplyLinkmicBegin(getCurrentMicId(), equipInfo.audio_state?.name ?: "", equipInfo.video_state?.name ?: "")
        micOperator.applyMic(roomid, getCurrentMicId(), equipInfo, object : MicOperator.MicCallback {
            override fun onResult(isSuccess: Boolean, msg: String) {
                // Stamped on every result, success or failure.
                requestTime = NtpClock.now()
                MicroLogger.reportAskMic(type, getCurrentMicId(), isSuccess, appLog)
                RtcLogger.i("student_ask_micro", Bundle().apply {
                    putString("micro_type", type.toString())
                    putString("mic_id", getCurrentMicId())
                    putBoolean("request_result", isSuccess)
                })
                listener.onResult(isSuccess, msg)
            }
        })
        // Assigned right after applyMic is called, without waiting for its callback.
        linkType = type
    }

    fun quitMic(listener: ResultCallback) {
        StageEventReporter.reportUnapplyLinkmicStart(getCurrentMicId())
        // Uses the injected roomId, while requestMic uses the roomid argument it is given.
        micOperator.cancelMic(roomId, getCurrentMicId(), object : MicOperator.MicCallback {
            override fun onResult(isSuccess: Boolean, msg: String) {
                // seconds since the mic request
                val delay = (NtpClock.now() - requestTime) / 1000
                // The caller is notified before the cancel is logged and linkType is reset.
                listener.onResult(isSuccess, msg, false)
                MicroLogger.reportCancelMic(linkType
                    ?: LinkType.UNKNOWN, getCurrentMicId(), delay, appLog)
                linkType = LinkType.UNKNOWN
            }
        })
    }

    fun reportMicStatus(type: LinkType, isOn: Boolean) {
        MicroLogger.reportUnfoldMicControl(type, getCurrentMicId(), isOn, appLog)
    }

    fun loadMicInfo() {
        // The current mic id is read once, when this call is made.
        micInfo = micOperator.observeMicInfo(roomId, getCurrentMicId())
    }

    fun stopMic() {
        micOperator.stop()
    }

    fun reportMicEvent(type: LinkType) {
        MicroLogger.reportMicShow(type, getCurrentMicId(), appLog)
    }

    /**
     * Coroutines launched through this ViewModel run in the MainScope context created above.
     */
    override val coroutineContext: kotlin.coroutines.CoroutineContext
        get() = scope.coroutineContext

}
