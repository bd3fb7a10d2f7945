/*
 * Drives a student companion live screen: building the view model starts lag monitoring, enters
 * the room and follows page data. Room, audit, page, follow and mark events are turned into
 * LiveData for the UI to observe. The enter-room result publishes RoomInfo, then its extra JSON is
 * parsed on a background thread and stored as the companion config on the main thread. Clearing
 * the view model undoes the setup: it stops the lag monitor, leaves the room, drops the follow
 * listener and turns off the eye-protect override. The ON_START and ON_STOP handlers run only if
 * the owner registers this object as a lifecycle observer.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.ClassroomFacade
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.rx.subscribeCompletableWithError
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.ui.competition.EVRoomExtra
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.ui.utils.AsyncRunner
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.classvideo.api.ClassVideoMediaState
import com.edu.classroom.core.lag.LagMonitor
import com.edu.classroom.follow.control.FollowListener
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.follow.state.FollowText
import com.edu.classroom.follow.state.FollowDisplay
import com.edu.classroom.follow.state.FollowIdState
import com.edu.classroom.follow.state.FollowTip
import com.edu.classroom.follow.state.StopState
import com.edu.classroom.page.api.PageDataService
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.rtc.api.LogExtraHelper
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.classroom.tools.api.provider.MarkResult
import com.edu.classroom.tools.grouping.GroupingManager
import edu.drariza.common.AuditInfo
import edu.drariza.common.FsmAuditInfoData
import edu.drariza.common.RoomInfo
import edu.drariza.page.PageType
import javax.inject.Inject

class StudentCompanionLiveViewModel @Inject constructor(
    private val roomManager: RoomContext,
    private val pageManager: PageDataService,
    private val quizManager: QuizRepository,
    private val classVideoManager: ClassVideoMediaState,
    private var markProvider: MarkProvider,
    private val followManager: FollowPresenter,
    private val groupingManager: GroupingManager,
    private val apertureController: ClassroomFacade,
    private val lagMonitor: LagMonitor
) : DisposableViewModel(), LifecycleObserver {
    /**
     * Stays null until the room extra is parsed after a successful enter-room result, and remains
     * null if that parse yields null.
     */
    private var companionConfig: EVRoomExtra? = null

    /**
     * Set to true when the enter-room completable is subscribed and to false when it completes or
     * errors.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Receives both the local precondition failure from enterRoom and any failed enter-room result
     * from the room listener.
     */
    private val mutableError = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = mutableError
    private val mutableRoomInfo = MutableLiveData<RoomInfo>()
    val roomInfo: LiveData<RoomInfo> = mutableRoomInfo

    private val mutablePageType = MutableLiveData<PageType>()
    val pageType: LiveData<PageType> = mutablePageType

    private val mutableCompanionVisible = MutableLiveData<Boolean>()
    /**
     * Exposed as MutableLiveData, so observers can also write it. Inside this class only the
     * follow listener sets it: true on showText and false on hide.
     */
    val companionVisible = mutableCompanionVisible

    private val mutableVisibleFlag = MutableLiveData<Boolean>()
    val visibleFlag = mutableVisibleFlag

    private val mutableAuditInfo = MutableLiveData<AuditInfo>()
    val auditInfo: LiveData<AuditInfo> = mutableAuditInfo

    private val mutableFsmAuditInfo = MutableLiveData<FsmAuditInfoData>()
    val fsmAuditInfo: LiveData<FsmAuditInfoData> = mutableFsmAuditInfo

    private val mutableRoomStatus = MutableLiveData<CloseState>()
    val roomStatus: LiveData<CloseState> = mutableRoomStatus

    /**
     * Read once at construction, so reassigning markProvider later would not change which LiveData
     * this exposes.
     */
    val markState: LiveData<MarkResult> = markProvider.markResults

    private val followListener: FollowListener = object : FollowListener {
        override fun showText(showState: FollowText) {
            FollowLog.d("StudentLiveViewModel.onShow()")
            mutableCompanionVisible.value = true
        }

        override fun hide() {
            FollowLog.d("StudentLiveViewModel.onHide()")
            mutableCompanionVisible.value = false
        }

        // Only showText and hide affect companion visibility. The other follow callbacks are
        // deliberately ignored.
        override fun onNoRecordPermission() {}

        override fun showTip(prepareState: FollowTip) {}

        override fun showDisplay(loadingState: FollowDisplay) {}

        override fun showStart(startState: FollowIdState) {}

        override fun showStop(stopState: StopState) {}

        override fun setLowVolume(lowVolume: Boolean) {}

        override fun setWaveform(audioWave: DoubleArray) {}
    }

    init {
        val lagSettings = SettingsManager.settings.lagMonitorSettings()
        // The monitor is configured from settings before start; onCleared stops it.
        lagMonitor.configure(
            lagSettings.threshold,
            lagSettings.interval,
            lagSettings.maxCount
        )
        lagMonitor.start()

        // Room entry and the page-data subscription begin before any room or follow listener below
        // is registered.
        enterRoom()
        changePage()
        roomManager.addModule(object : AuditInfoListener {
            override fun onAuditInfo(message: AuditInfo?) {
                mutableAuditInfo.value = message
            }

            override fun onFsmAuditInfo(message: FsmAuditInfoData?) {
                mutableFsmAuditInfo.value = message
            }
        })
        roomManager.addListener(object : RoomListener {
            override fun onExitRoom(result: Any) {
            }

            override fun onEnterRoom(result: Any) {
                // Any argument that is not a Result is ignored without publishing anything.
                val enterResult = result as? Result<*> ?: return
                // The parse below reads mutableRoomInfo.value rather than the captured result, so
                // it uses whatever room info was published latest when the background block runs.
                // companionConfig is assigned only on the UI thread.
                if (enterResult.isSuccess) {
                    // The room info is published before the async parse is scheduled, because the
                    // parse reads it back from this LiveData.
                    mutableRoomInfo.value = enterResult.getOrThrow() as RoomInfo
                    // Parse the room extra off the main thread, then apply it on the UI thread
                    AsyncRunner.runAsync(
                        inIo = {
                            GsonHolder.gson.fromJson<EVRoomExtra>(
                                    mutableRoomInfo.value?.extra,
                                    EVRoomExtra::class.java
                            )
                        },
                        inMain = { setCompanionConfig(it) }
                    )
                } else {
                    mutableError.value = enterResult.exceptionOrNull()
                    Logger2.e("enter_room_fail", enterResult.exceptionOrNull())
                }
            }

            override fun onRoomStatusChanged(status: CloseState) {
                // Every status is forwarded unchanged, whichever branch below matches.
                mutableRoomStatus.value = status
                when (status) {
                    is CloseState.Idle, is CloseState.Loading, is CloseState.Ready, is CloseState.Playing,
                    is CloseState.Ended -> {
                    }
                    is CloseState.Close -> {
                    }
                }
            }
        })
        followManager.addListener(followListener)

        // Nothing in this class turns the aperture controller back on.
        apertureController.setEnabled(false)
    }

    /**
     * A null argument clears any previously stored config.
     */
    fun setCompanionConfig(config: EVRoomExtra?) {
        companionConfig = config
    }

    fun addRoomListener(listener: RoomListener) {
        roomManager.addListener(listener)
    }

    fun enterRoom() {
        EyeProtectManager.enableOverride()
        QualityMonitor.reportRoomDuration()
        val context = ClassroomConfig2.get().context
        // If this check fails, only the error is published: loading is never set, no entry is
        // subscribed and the scene extra is left as it was.
        if (!NetworkUtils.b(context)) {
            mutableError.value = Exception("Net is unavailable")
        } else {
            val completable = roomManager.enterRoom()
                    .doOnSubscribe { _loading.value = true }
                    .doOnTerminate { _loading.value = false }
            // Both callbacks are empty, so this class reacts to the entry outcome only through
            // onEnterRoom. The subscription is held in the disposables container.
            completable.subscribeCompletableWithError(container = getDisposables(),
                    onComplete = { }) { }

            // The scene is tagged only on the path that actually subscribes to room entry.
            LogExtraHelper.getSceneExtra().scene = "accompany"
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Each teardown step here mirrors a setup step in init or enterRoom.
        lagMonitor.stop()

        // Both outcomes are ignored, and this subscription is not added to the disposables
        // container, so it can finish after clearing.
        roomManager.leaveRoom().subscribe({ }, { })
        followManager.removeListener(followListener)

        EyeProtectManager.disableOverride()
    }

    /**
     * The resulting marks come back through markState rather than through a return value.
     */
    fun uploadViewShot(roomId: String, page: Long, viewShot: Bitmap) {
        markProvider.addMark(roomId, page, viewShot)
    }

    private fun changePage() {
        // Only a change of page type is published. For types A, A, B the observers see A and then
        // B. Because the LiveData starts empty, the first non-null type is always published.
        pageManager.getPageData().subscribeObservable(getDisposables()) { data ->
            if (data.page_type != mutablePageType.value) {
                mutablePageType.value = data.page_type
            }
        }
    }

    /**
     * Pauses the room when the observed owner stops, and onForeground resumes it when the owner
     * starts again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        roomManager.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        roomManager.resume()
    }
}
