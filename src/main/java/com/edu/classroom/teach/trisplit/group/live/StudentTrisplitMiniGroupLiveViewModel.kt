/*
 * Holds the live-room state for a student screen. On creation it starts lag monitoring, enters the
 * room, follows page data, and registers room, audit, follow and stimulate listeners, turning each
 * callback into a LiveData that the screen observes. Room entry drives loading and error, and a
 * successful entry result fills roomInfo before its extra JSON is parsed asynchronously into
 * config. As a LifecycleObserver it pauses the room on stop and resumes it on start. onCleared
 * undoes the setup by stopping the lag monitor, leaving the room, dropping the follow listener and
 * turning off the eye-protect override.
 */
package com.edu.classroom.teach.trisplit.group.live

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.ClassroomFacade
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.log.AppLogger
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
import com.edu.classroom.entity.StimulateBizType
import com.edu.classroom.entity.toContent
import com.edu.classroom.follow.control.FollowListener
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.follow.state.FollowDisplay
import com.edu.classroom.follow.state.FollowIdState
import com.edu.classroom.follow.state.FollowText
import com.edu.classroom.follow.state.FollowTip
import com.edu.classroom.follow.state.StopState
import com.edu.classroom.page.api.PageDataService
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.room.AuditInfoListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.rtc.api.LogExtraHelper
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.classroom.tools.api.provider.MarkResult
import com.edu.classroom.tools.grouping.GroupingManager
import edu.drariza.common.AuditInfo
import edu.drariza.common.FsmAuditInfoData
import edu.drariza.common.RoomInfo
import edu.drariza.page.PageType
import javax.inject.Inject

class StudentTrisplitMiniGroupLiveViewModel @Inject constructor(
    private val roomManager: RoomContext,
    private val pageManager: PageDataService,
    private val quizManager: QuizRepository,
    private val classVideoManager: ClassVideoMediaState,
    private var markProvider: MarkProvider,
    private val followManager: FollowPresenter,
    private val groupingManager: GroupingManager,
    private val apertureController: ClassroomFacade,
    private val lagMonitor: LagMonitor,
    private val stimulateManager: StimulateSubscriber
) : DisposableViewModel(), LifecycleObserver {

    /**
     * Room settings parsed from roomInfo.extra; this stays null until the asynchronous parse hands
     * back a result, and remains null if that result is null.
     */
    private var config: EVRoomExtra? = null

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableError = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = mutableError

    private val mutableRoomInfo = MutableLiveData<RoomInfo>()
    val roomInfo: LiveData<RoomInfo> = mutableRoomInfo

    private val mutablePageType = MutableLiveData<PageType>()
    val pageType: LiveData<PageType> = mutablePageType

    private val mutableFollowVisible = MutableLiveData<Boolean>()
    val followVisible: MutableLiveData<Boolean> = mutableFollowVisible

    private val mutableCompleteRoom = MutableLiveData<Boolean>()
    val completeRoom: MutableLiveData<Boolean> = mutableCompleteRoom

    private val mutableRoomStatus = MutableLiveData<CloseState>()
    val roomStatus: LiveData<CloseState> = mutableRoomStatus

    /**
     * Read once at construction from the markProvider passed in, so it always follows that
     * provider's markResults.
     */
    val markState: LiveData<MarkResult> = markProvider.markResults

    private val mutableAuditInfo = MutableLiveData<AuditInfo>()
    val auditInfo: LiveData<AuditInfo> = mutableAuditInfo

    private val mutableFsmAuditInfo = MutableLiveData<FsmAuditInfoData>()
    val fsmAuditInfo: LiveData<FsmAuditInfoData> = mutableFsmAuditInfo

    /**
     * Only showText and hide change followVisible (true and false). The other follow callbacks
     * are ignored.
     */
    private val followListener = object : FollowListener {

        override fun setLowVolume(lowVolume: Boolean) {
        }

        override fun onNoRecordPermission() {
        }

        override fun showText(showState: FollowText) {
            FollowLog.d("StudentLiveViewModel.onShow()")
            mutableFollowVisible.value = true
        }

        override fun showTip(prepareState: FollowTip) {

        }

        override fun showDisplay(loadingState: FollowDisplay) {

        }

        override fun showStart(startState: FollowIdState) {
        }

        override fun showStop(stopState: StopState) {
        }

        override fun hide() {
            FollowLog.d("StudentLiveViewModel.onHide()")
            mutableFollowVisible.value = false
        }

        override fun setWaveform(audioWave: DoubleArray) {
        }
    }

    init {
        // The monitor is configured from settings with threshold, interval and max count before
        // start is called.
        val monitorSettings = SettingsManager.get().lagMonitorSettings()
        lagMonitor.configure(
            monitorSettings.threshold,
            monitorSettings.interval,
            monitorSettings.maxCount
        )
        lagMonitor.start()

        // enterRoom is called before the room listener below is added, and changePage starts
        // collecting page data immediately.
        enterRoom()
        changePage()
        roomManager.addListener(object : RoomListener {
            override fun onEnterRoom(result: Any) {
                // A result that is not a Result is dropped without any LiveData update.
                val enterResult = result as? Result<*> ?: return
                if (enterResult.isSuccess) {
                    // roomInfo is published before the parse is queued, so the parse reads the
                    // value set on this line.
                    mutableRoomInfo.value = enterResult.getOrThrow() as RoomInfo
                    // Parse the room's extra JSON into the room config
                    AsyncRunner.runAsync(
                        {
                            // Gson returns null for a null extra string, and setConfig stores that
                            // null as it is.
                            GsonHolder.gson
                                .fromJson(mutableRoomInfo.value?.extra, EVRoomExtra::class.java)
                        },
                        { config -> setConfig(config) })
                } else {
                    // A failed enter-room result goes to the error LiveData and is logged. roomInfo
                    // keeps its previous value.
                    mutableError.value = enterResult.exceptionOrNull()
                    AppLogger.e("enter_room_fail", enterResult.exceptionOrNull())
                }
            }

            override fun onRoomStatusChanged(status: CloseState) {
                // Every branch below is empty, so a status change reaches the screen only through
                // roomStatus.
                mutableRoomStatus.value = status
                when (status) {
                    is CloseState.Idle,
                    is CloseState.Loading,
                    is CloseState.Ready,
                    is CloseState.Playing,
                    is CloseState.Ended -> {
                    }
                    is CloseState.Close -> {
                    }
                }
            }

            override fun onExitRoom(result: Any) {
            }
        })
        roomManager.addModule(object : AuditInfoListener {
            override fun onAuditInfo(message: AuditInfo?) {
                // Null messages are passed through unchanged, so observers of auditInfo and
                // fsmAuditInfo can receive null.
                mutableAuditInfo.value = message
            }

            override fun onFsmAuditInfo(message: FsmAuditInfoData?) {
                mutableFsmAuditInfo.value = message
            }
        })
        followManager.addListener(followListener)

        // FPS checks are forced off for the whole life of this ViewModel; nothing in this class
        // turns them back on.
        apertureController.forceStopFPSCheck(true)
        observeStimulateEntity()
    }

    fun setConfig(config: EVRoomExtra?) {
        this.config = config
    }

    fun registerRoomListener(listener: RoomListener) {
        roomManager.addListener(listener)
    }

    /**
     * Public, so it can run after init as well as from it. Each call enables the eye-protect
     * override and reports room duration before the check below, even when the call then stops
     * early.
     */
    fun enterRoom() {
        EyeProtectManager.enableOverride()
        QualityMonitor.reportRoomDuration()
        // When NetworkUtils.b returns false, an exception is posted to error and the enter stream
        // is never subscribed. In that case loading is not touched and the scene extra is not set.
        if (!NetworkUtils.b(ClassroomConfig2.get().context)) {
            mutableError.value = Exception("Net is unavailable")
            return
        }

        roomManager.enterRoom()
                .doOnSubscribe {
                    // loading goes true on subscribe and back to false in doFinally, which runs on
                    // completion, error or disposal, so a failed entry does not leave loading
                    // stuck at true.
                    mutableLoading.value = true
                }
                .doFinally {
                    mutableLoading.value = false
                }.subscribeCompletableWithError(
            getDisposables(),
            onComplete = {
            },
            onError = {
            })

        // This is set right after subscribing rather than on completion, so the scene reads
        // mini_group even if entry later fails.
        LogExtraHelper.getSceneExtra().scene = "mini_group"
    }

    override fun onCleared() {
        super.onCleared()
        lagMonitor.stop()
        // The Disposable returned here is not kept. Completion and errors are discarded by
        // NoOpAction and IgnoreErrorConsumer.
        roomManager.leaveRoom().subscribe(
            NoOpAction,
            IgnoreErrorConsumer
        )
        followManager.removeListener(followListener)
        EyeProtectManager.disableOverride()
    }

    fun uploadViewShot(roomId: String, lptConnectTime: Long, viewShot: Bitmap) {
        // Delegates directly to markProvider.addMark, with no checks in this class.
        markProvider.addMark(roomId, lptConnectTime, viewShot)
    }


    private fun changePage() {
        pageManager.getPageData().subscribeObservable(getDisposables(), {
            // Only changes of page type are published. For example, page data with types A, A, B
            // yields A and then B, so observers are not notified again for repeated pages of the
            // same type.
            if (it.page_type != mutablePageType.value) {
                mutablePageType.value = it.page_type
            }
        })
    }

    private fun observeStimulateEntity() {
        stimulateManager.subscribeStimulateEntity({ entity ->
            entity.toContent()?.let {
                if (it.getBizType() == StimulateBizType.StimulateBizTypeCompleteRoom) {
                    mutableCompleteRoom.value = true
                }
            }
        })
    }

    /**
     * These handlers fire only once this object is added as an observer to a Lifecycle. ON_STOP
     * pauses the room, and the next ON_START resumes it.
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
