/*
 * Drives a student's playback of a recorded class. It enters the room, restores a saved playback
 * record, and exposes room, loading, error, page type, mark, playing, seek and follow state as
 * LiveData for the UI. Construction does all the wiring in a fixed order: the lag monitor is
 * configured and started, the room is entered, page data is observed, the player, room and follow
 * listeners are registered, and a stored preload record is looked up by roomId. In this class,
 * only those listener callbacks and Rx subscriptions write the private MutableLiveData fields.
 * onCleared undoes the setup, and lifecycle stop and start events pause and resume the room.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.rx.ioToMainMaybe
import com.edu.classroom.base.rx.subscribeCompletableWithError
import com.edu.classroom.base.rx.subscribeMaybe
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.core.PlaybackProgressRepository
import com.edu.classroom.core.lag.LagMonitor
import com.edu.classroom.follow.control.FollowListener
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.follow.state.FollowDisplay
import com.edu.classroom.follow.state.FollowIdState
import com.edu.classroom.follow.state.FollowTip
import com.edu.classroom.follow.state.FollowText
import com.edu.classroom.follow.state.StopState
import com.edu.classroom.page.api.PageDataService
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackCallback
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playback.log.PlaybackLog
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.quiz.ui.manager.QuizController
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.classroom.tools.api.provider.MarkResult
import edu.drariza.common.RoomInfo
import edu.drariza.mark.MarkInfo
import edu.drariza.page.PageType
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class StudentPlaybackViewModel @Inject constructor(
    @Named("roomId") private val roomId: String,
    private val roomManager: RoomContext,
    private val pageManager: PageDataService,
    private val player: ClassroomPlayer,
    private val playerHandler: PlaybackListenerRegistry,
    private val markProvider: MarkProvider,
    private val followManager: FollowPresenter,
    private val quizUIManager: QuizController,
    private val lagMonitor: LagMonitor
) : DisposableViewModel(), LifecycleObserver, CoroutineScope {

    private var enterTimeMillis: Long = 0
    private val coroutineScope = MainScope()

    private val roomInfoMutable = MutableLiveData<RoomInfo>()
    val roomInfo: LiveData<RoomInfo>
        get() {
            return roomInfoMutable
        }

    private val loadingMutable = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() {
            return loadingMutable
        }

    private val errorMutable = MutableLiveData<Throwable>()
    val error: LiveData<Throwable>
        get() {
            return errorMutable
        }

    private val pageTypeMutable = MutableLiveData<PageType>()
    val pageType: LiveData<PageType>
        get() {
            return pageTypeMutable
        }

    private val marksMutable = MutableLiveData<List<MarkInfo>>()
    val marks: LiveData<List<MarkInfo>>
        get() {
            return marksMutable
        }


    private val playingMutable = MutableLiveData<Boolean>()
    val playing: LiveData<Boolean>
        get() {
            return playingMutable
        }

    /** True from a seek until the playback plays on, as the half playback's. */
    private val seekLoadingMutable = MutableLiveData<Boolean>()
    val seekLoading: LiveData<Boolean> = seekLoadingMutable

    /**
     * tools and toolsChanges are the mark provider's own LiveData exposed as they are, so their
     * values come from the provider rather than from anything this model sets.
     */
    val tools: LiveData<MarkResult> = markProvider.markResults
    val toolsChanges: LiveData<MarkResult> = markProvider.markResultUpdates

    /**
     * Maps player events onto playing and seekLoading. Only a successful seek raises seekLoading,
     * and only a report of playing clears it. A failed seek therefore leaves seekLoading as it
     * was, and a report of not playing leaves it set.
     */
    private val playerListener = object : PlaybackListener2() {

        override fun onPlayerInit(
            teacherId: String,
            teacherVideoDuration: Int,
            teacherVideoStartTime: Long
        ) {
            Logger.d(
                TAG,
                "onPlayerInit teacherVideoDuration:${teacherVideoDuration} teacherVideoStartTime:${teacherVideoStartTime}"
            )
        }

        override fun onSeek(isSuccess: Boolean, time: Long) {
            Logger.d(TAG, "onSeek isSuccess:${isSuccess} time:${time}")
            if (isSuccess) seekLoadingMutable.value = true
        }


        override fun onPlayingChanged(playing: Boolean, position: Long) {
            playingMutable.value = playing
            if (playing) seekLoadingMutable.value = false
        }
    }

    private val followVisibleMutable = MutableLiveData<Boolean>()
    val followVisible: MutableLiveData<Boolean>
        get() {
            return followVisibleMutable
        }

    private val followListener = object : FollowListener {
        override fun showDisplay(loadingState: FollowDisplay) {

        }

        override fun setLowVolume(lowVolume: Boolean) {

        }

        override fun showTip(prepareState: FollowTip) {

        }

        // Of the follow callbacks, only showText and hide affect this model. They show and hide
        // the follow view.
        override fun showText(showState: FollowText) {
            FollowLog.d("StudentPlaybackViewModel.onShow()")
            followVisibleMutable.value = true
        }

        override fun showStop(stopState: StopState) {

        }

        override fun showStart(startState: FollowIdState) {

        }

        override fun onNoRecordPermission() {

        }

        override fun hide() {
            FollowLog.d("StudentPlaybackViewModel.onHide()")
            followVisibleMutable.value = false
        }

        override fun setWaveform(audioWave: DoubleArray) {

        }
    }

    private val roomListener = object : RoomListener {
        override fun onEnterRoom(result: Any) {
            // A result that is not a Kotlin Result is ignored. A successful one must hold a
            // RoomInfo, because the cast in the success branch throws ClassCastException for any
            // other value.
            val enterResult = result as? Result<*> ?: return
            // A successful enter-room result replaces roomInfo. A failed one is published on
            // error and leaves roomInfo as it was.
            if (enterResult.isSuccess) {
                roomInfoMutable.value = enterResult.getOrThrow() as RoomInfo
            } else {
                errorMutable.value = enterResult.exceptionOrNull()
            }
        }

        override fun onRoomStatusChanged(status: CloseState) {

        }

        override fun onExitRoom(result: Any) {
        }
    }

    init {
        // Lag detection starts before the room is entered. It uses the threshold, interval and max
        // count read from settings once, at construction.
        val lagSettings = SettingsManager.provider.lagMonitorSettings()
        lagMonitor.configure(
            lagSettings.threshold,
            lagSettings.interval,
            lagSettings.maxCount
        )
        lagMonitor.start()
        enterRoom()
        observePageChanges()

        // Each listener added here is removed again in onCleared, so a new listener registered
        // here also needs a matching removal there.
        playerHandler.addListener(playerListener)
        roomManager.addListener(roomListener)
        followManager.addListener(followListener)
        // Holds the start time first, then the elapsed preload time reported by outcome (0 found, 1 not found, 2 error)
        var preloadDuration: Long = System.currentTimeMillis()

        // Both branches read the same record and report and load it the same way. They differ only
        // in threading: the preload-enabled branch subscribes on the io scheduler, and the other
        // goes through ioToMainMaybe instead.
        if (SettingsManager.provider.roomSettings().isPreloadEnabled) {
            PlaybackProgressRepository.loadPreload(roomId)
                    .subscribeOn(Schedulers.io()).subscribeMaybe(getDisposables(), { it ->
                    PlaybackLog.i("to preload : $it")

                    preloadDuration = System.currentTimeMillis() - preloadDuration
                    QualityMonitor.reportVideoPreloadDuration(0, preloadDuration)

                    // A found record starts playback at once with its stored stream details and
                    // retry count, at the saved play position. An empty result or an error leaves
                    // the player untouched.
                    player.load(
                        PlaybackCallback(
                            it.teacherId,
                            it.teacherVid,
                            it.startTime,
                            it.duration.toLong(),
                            it.playAuthToken
                        ),
                        it.retryCount,
                        it.lastPlayPosition
                    )
                }, {
                    PlaybackLog.i("preload error : $it")

                    preloadDuration = System.currentTimeMillis() - preloadDuration
                    QualityMonitor.reportVideoPreloadDuration(2, preloadDuration)
                }, {
                    PlaybackLog.i("preload complete: not find preload record in db")
                    preloadDuration = System.currentTimeMillis() - preloadDuration
                    QualityMonitor.reportVideoPreloadDuration(1, preloadDuration)
                })
        } else {
            PlaybackProgressRepository.loadPreload(roomId).ioToMainMaybe()
                .subscribeMaybe(getDisposables(), { it ->
                PlaybackLog.i("to preload : $it")

                preloadDuration = System.currentTimeMillis() - preloadDuration
                QualityMonitor.reportVideoPreloadDuration(0, preloadDuration)

                player.load(
                    PlaybackCallback(
                        it.teacherId,
                        it.teacherVid,
                        it.startTime,
                        it.duration.toLong(),
                        it.playAuthToken
                    ),
                    it.retryCount,
                    it.lastPlayPosition
                )
            }, {
                PlaybackLog.i("preload error : $it")

                preloadDuration = System.currentTimeMillis() - preloadDuration
                QualityMonitor.reportVideoPreloadDuration(2, preloadDuration)
            }, {
                PlaybackLog.i("preload complete: not find preload record in db")
                preloadDuration = System.currentTimeMillis() - preloadDuration
                QualityMonitor.reportVideoPreloadDuration(1, preloadDuration)
            })
        }
    }

    fun enterRoom() {
        enterTimeMillis = System.currentTimeMillis()
        // loading turns true when the completable is subscribed and back to false in doFinally, so
        // it drops after both completion and error.
        val enterRoomCompletable = roomManager.enterRoom()
            .doOnSubscribe {
                loadingMutable.value = true
            }.doFinally {
                loadingMutable.value = false
            }
        enterRoomCompletable.subscribeCompletableWithError(
            getDisposables(),
            onComplete = {
                resumePlayback()
                loadMarkList()
            },
            onError = {
                errorMutable.value = it
            }
        )
        // The eye-protect override is enabled right after subscribing, whether entry later
        // succeeds or fails. onCleared disables it.
        EyeProtectManager.enableOverride()
    }

    /**
     * marks is reassigned only here, after a successful room entry. Adding a mark through
     * cacheViewShot does not by itself push a new value to marks.
     */
    private fun loadMarkList() {
        marksMutable.value = markProvider.marks
    }

    /**
     * Hands the bitmap to the mark provider, keyed by the given roomId and page index. This roomId
     * is a parameter and need not equal the room this model entered.
     */
    fun cacheViewShot(roomId: String, pageIndex: Long, viewShot: Bitmap) {
        markProvider.addMark(roomId, pageIndex, viewShot)
    }

    /**
     * Teardown roughly mirrors init. The lag monitor stops, the room is left, the three listeners
     * are removed, the player is released and the eye-protect override is turned off, all before
     * the base class clears.
     */
    override fun onCleared() {
        lagMonitor.stop()
        // Leaving is subscribed directly rather than into disposables, and a failure is only logged.
        roomManager.leaveRoom().subscribe({}, { Logger.d(TAG, "leaveRoom error: $it") })
        playerHandler.removeListener(playerListener)
        followManager.removeListener(followListener)
        roomManager.removeListener(roomListener)
        player.release()
        EyeProtectManager.disableOverride()
        super.onCleared()
    }

    /**
     * These handlers fire only while the model is added as an observer of a lifecycle. ON_STOP
     * pauses the room and ON_START resumes it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        roomManager.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        roomManager.resume()
    }

    private fun observePageChanges() {
        // pageType is written only when the type differs from the current value, so observers are
        // not re-notified for repeats. For incoming page types A, A, B they are notified twice.
        pageManager.getPageData().subscribeObservable(getDisposables(), { it ->
            if (it.page_type != pageTypeMutable.value) {
                pageTypeMutable.value = it.page_type
            }
        })
    }

    private fun resumePlayback() {
        // While the quiz UI is locked, playback is not started after entering the room, and
        // nothing else in this class starts it later.
        if (!quizUIManager.isLocked()) {
            player.play()
        }
    }

    /**
     * Coroutines launched on this model run in the context of the MainScope created along with it.
     */
    override val coroutineContext: CoroutineContext
        get() {
            return coroutineScope.coroutineContext
        }

    companion object {
        private const val TAG = "StudentPlaybackViewModel"
    }
}
