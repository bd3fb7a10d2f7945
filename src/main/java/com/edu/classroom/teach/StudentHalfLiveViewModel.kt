/*
 * Backs a half-screen student classroom view: on construction it starts lag monitoring, enters the
 * room, follows page data, and registers audit, room and stimulate callbacks. Each callback writes
 * a private MutableLiveData that the UI reads through a LiveData field. Mic, teacher state, video
 * and mark results come straight from the injected providers. ON_STOP and ON_START pause and
 * resume the room, but only once the view model is registered as a lifecycle observer. onCleared
 * stops the lag monitor, leaves the room and turns off the eye-protect override.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.edu.classroom.ClassroomStateProvider
import com.edu.classroom.base.rx.subscribeCompletableWithError
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.ui.competition.EVRoomExtra
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.ui.utils.AsyncRunner
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.classvideo.api.ClassVideoViewState
import com.edu.classroom.classvideo.api.VideoPlayInfo
import com.edu.classroom.core.lag.LagMonitor
import com.edu.classroom.entity.StimulateBizType
import com.edu.classroom.entity.toContent
import com.edu.classroom.page.api.PageDataService
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.rtc.api.LogExtraHelper
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.classroom.tools.api.provider.MarkResult
import edu.drariza.common.AuditInfo
import edu.drariza.common.FsmAuditInfoData
import edu.drariza.common.RoomInfo
import edu.drariza.common.TeacherState
import edu.drariza.page.PageType
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject

class StudentHalfLiveViewModel @Inject constructor(
    private val roomManager: RoomContext,
    private val pageManager: PageDataService,
    private val teacherFsmManager: ClassroomStateProvider,
    private val markProvider: MarkProvider,
    iVideoManager: ClassVideoViewState,
    private val stimulateManager: StimulateSubscriber,
    private val lagMonitor: LagMonitor
) : DisposableViewModel(), LifecycleObserver {

    private val loading = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> = loading

    private val error = MutableLiveData<Throwable>()
    val errorData: LiveData<Throwable> = error

    private val roomInfo = MutableLiveData<RoomInfo>()
    val roomInfoData: LiveData<RoomInfo> = roomInfo

    private val pageType = MutableLiveData<PageType>()
    val pageTypeData: LiveData<PageType> = pageType

    private val auditInfo = MutableLiveData<AuditInfo>()
    val auditInfoData: LiveData<AuditInfo> = auditInfo

    private val fsmAuditInfo = MutableLiveData<FsmAuditInfoData>()
    val fsmAuditInfoData: LiveData<FsmAuditInfoData> = fsmAuditInfo

    private val completeRoomFlag = MutableLiveData<Boolean>()
    /**
     * Unlike the other pairs, this exposes the MutableLiveData itself rather than a read-only
     * LiveData view.
     */
    val completeRoomState = completeRoomFlag

    val canInteract: LiveData<Boolean> = teacherFsmManager.micEnabled
    val teacherState: LiveData<TeacherState> = teacherFsmManager.teacherState
    val videoState: LiveData<VideoPlayInfo> = iVideoManager.getPlayInfo()

    private val roomStatus = MutableLiveData<CloseState>()
    val roomStatusData: LiveData<CloseState> = roomStatus

    val markData: LiveData<MarkResult> = markProvider.markResults

    /**
     * Null until a successful enter-room result has its extra JSON parsed on the async runner; it
     * can stay null if that JSON is absent.
     */
    var sceneComponent: EVRoomExtra? = null

    init {
        // The monitor is configured from settings before start() so the threshold, interval and
        // maxCount apply from the first sample.
        val lagMonitorSettings = SettingsManager.settings().lagMonitorSettings()
        lagMonitor.configure(
            lagMonitorSettings.threshold,
            lagMonitorSettings.interval,
            lagMonitorSettings.maxCount
        )
        lagMonitor.start()
        enterRoom()
        changePage()
        // Audit callbacks forward their nullable values as they are, so observers can receive
        // null.
        roomManager.addModule(object : AuditInfoListener {
            override fun onAuditInfo(info: AuditInfo?) {
                auditInfo.value = info
            }

            override fun onFsmAuditInfo(data: FsmAuditInfoData?) {
                fsmAuditInfo.value = data
            }

        })
        roomManager.addListener(object : RoomListener {
            override fun onExitRoom(result: Any) {
            }

            override fun onEnterRoom(result: Any) {
                // Payloads that are not a Result are ignored without touching roomInfo or error.
                val enterResult = result as? Result<*> ?: return
                if (enterResult.isSuccess) {
                    // The success value is cast unchecked, so a non-RoomInfo value throws here.
                    roomInfo.value = enterResult.getOrThrow() as RoomInfo
                    // Parsing runs off the caller thread, and sceneComponent is assigned only in
                    // the completion block.
                    AsyncRunner.runAsync({
                        GsonHolder.gson.fromJson(roomInfo.value?.extra, EVRoomExtra::class.java)
                    }){
                        sceneComponent = it
                    }
                } else {
                    // A failed enter-room result leaves roomInfo unchanged and publishes the
                    // exception instead.
                    error.value = enterResult.exceptionOrNull()
                }

            }

            override fun onRoomStatusChanged(status: CloseState) {
                // The status is published before the when, whose branches are all empty, so every
                // state reaches observers the same way.
                roomStatus.value = status
                when (status) {
                    is CloseState.Idle,
                    is CloseState.Loading,
                    is CloseState.Ready,
                    is CloseState.Playing,
                    is CloseState.Ended,
                    is CloseState.Close -> {
                    }
                }
            }
        })

        stimulateManager.subscribeStimulateEntity({
            val stimulateContent = it.toContent()
            // Only the complete-room business type sets the flag. Nothing here resets it to false.
            if (stimulateContent?.getBizType() == StimulateBizType.StimulateBizTypeCompleteRoom) {
                completeRoomFlag.value = true
            }
        })
    }

    fun saveViewShot(roomId: String, datetime: Long, viewShot: Bitmap) {
        // The saved mark is not returned here. Results reach the UI through markData.
        markProvider.addMark(roomId, datetime, viewShot)
    }

    fun addRoomListener(listener: RoomListener) {
        roomManager.addListener(listener)
    }

    /**
     * The function is public and is also called from init, so each call starts another enter
     * subscription tracked in getDisposables().
     */
    fun enterRoom() {
        roomManager.enterRoom()
            .doOnSubscribe {
                // Loading turns true on subscribe and false on terminate, which covers both
                // completion and error. The success and error callbacks themselves are empty.
                loading.value = true
            }.doOnTerminate {
                loading.value = false
            }.subscribeCompletableWithError(getDisposables(), {}, {})
        // Enables the eye-protect override that onCleared disables, and tags the log scene as
        // "half".
        EyeProtectManager.enableOverride()
        LogExtraHelper.getSceneExtra().scene = "half"
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the monitor started in init.
        lagMonitor.stop()
        // This subscription is not added to getDisposables(). The explicit no-op error consumer keeps a
        // failed leave from reaching RxJava's global error handler.
        roomManager.leaveRoom().subscribe(EmptyAction, IgnoreErrorConsumer)
        EyeProtectManager.disableOverride()
    }

    @Suppress("CheckResult")
    private fun changePage() {
        pageManager.getPageData()
            .subscribeObservable(getDisposables(), onNext = {
                if (it.page_type != pageType.value) {
                    pageType.value = it.page_type
                }
            })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        // Pauses the room when the host stops and resumes it when the host starts again.
        roomManager.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        roomManager.resume()
    }

    /**
     * A stateless singleton used as the success callback for leaveRoom in onCleared.
     */
    private object EmptyAction : Action {

        override fun run() {
        }
    }

    /**
     * Swallows the leave-room error so it does not reach RxJava's global error handler.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }
}
