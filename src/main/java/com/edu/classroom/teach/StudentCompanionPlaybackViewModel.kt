/*
 * Drives a student playback classroom screen by entering the room, loading any saved preload
 * record into the player and publishing room, loading, error, page type, mark and seek state as
 * LiveData. The init block enters the room, starts watching page data, registers the player, room
 * and follow listeners and then queries the preload record. Once the room entry completes,
 * playback starts unless a quiz holds the lock, and the marks are read. onCleared leaves the room,
 * removes every listener it registered and releases the player. ON_START and ON_STOP events resume
 * and pause the room.
 */
package com.edu.classroom.teach

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.log.AppLogger
import com.edu.classroom.base.rx.ioToMainMaybe
import com.edu.classroom.base.rx.subscribeCompletableWithError
import com.edu.classroom.base.rx.subscribeMaybe
import com.edu.classroom.base.rx.subscribeObservable
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.ui.eyeprotect.EyeProtectManager
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.core.PlaybackProgressRepository
import com.edu.classroom.follow.control.FollowListener
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.follow.state.FollowDisplay
import com.edu.classroom.follow.state.FollowIdState
import com.edu.classroom.follow.state.FollowText
import com.edu.classroom.follow.state.FollowTip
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
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Named
import kotlin.Result

/**
 * The ON_START and ON_STOP handlers only run once this object is added as an observer to a
 * lifecycle. All other setup happens in init, and onCleared undoes it.
 */
class StudentCompanionPlaybackViewModel @Inject constructor(
        @Named("roomId") private val roomId: String,
        private val roomManager: RoomContext,
        private val pageManager: PageDataService,
        private val player: ClassroomPlayer,
        private val playerHandler: PlaybackListenerRegistry,
        private val markProvider: MarkProvider,
        private val followManager: FollowPresenter,
        private val quizUIManager: QuizController
) : DisposableViewModel(), LifecycleObserver {

    /**
     * Holds the time in milliseconds of the latest enterRoom call, so each retry overwrites it.
     */
    private var enterRoomTime: Long = 0

    /**
     * Each private MutableLiveData is exposed through a read-only LiveData, so only this class
     * posts values.
     */
    private val roomInfoData = MutableLiveData<RoomInfo?>()
    val roomInfo: LiveData<RoomInfo?> = roomInfoData
    private val loadingData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingData
    private val errorData = MutableLiveData<Throwable?>()
    val error: LiveData<Throwable?> = errorData
    private val pageTypeData = MutableLiveData<PageType?>()
    val pageType: LiveData<PageType?> = pageTypeData

    /**
     * Stays null until a room entry completes, then holds the provider's mark list as read at that
     * moment.
     */
    private val marksData = MutableLiveData<List<MarkInfo>?>()
    val marks: LiveData<List<MarkInfo>?> = marksData
    /** True from a seek until the playback plays on. */
    private val seekLoadingData = MutableLiveData<Boolean>()
    val seekLoading: LiveData<Boolean> = seekLoadingData
    /**
     * Both of these pass the provider's LiveData through unchanged, with no copy or mapping here.
     */
    val toolState: LiveData<MarkResult> = markProvider.markResults
    val toolStateData: LiveData<MarkResult> = markProvider.markResultUpdates
    /**
     * Registered with playerHandler in init and removed in onCleared. Only its seek and playing
     * callbacks change state.
     */
    private val playerListener = object : PlaybackListener2() {
        override fun onPlayerInit(teacherId: String, teacherVideoDuration: Int, teacherVideoStartTime: Long) {
            Logger.d(
                    TAG,
                    "onPlayerInit teacherVideoDuration:$teacherVideoDuration teacherVideoStartTime:$teacherVideoStartTime"
            )
        }

        override fun onSeek(isSuccess: Boolean, time: Long) {
            Logger.d(TAG, "onSeek isSuccess:$isSuccess time:$time")
            // A failed seek leaves seekLoading as it was, so a spinner shown by an earlier seek
            // stays up until playback plays.
            if (isSuccess) seekLoadingData.value = true
        }

        override fun onPlayingChanged(playing: Boolean, position: Long) {
            // A pause leaves seekLoading unchanged. Only a switch to playing clears it.
            if (playing) seekLoadingData.value = false
        }
    }

    /**
     * Stays null until the first showText or hide callback.
     */
    private val followVisibleData = MutableLiveData<Boolean>()
    val followVisible = followVisibleData
    /**
     * LiveData.setValue must run on the main thread, so these callbacks are expected to arrive
     * there.
     */
    private val followListener = object : FollowListener {
       override fun showText(showState: FollowText) {
            FollowLog.d("$TAG.onShow()")
            // Only showText and hide change visibility. The other follow callbacks leave
            // followVisible unchanged.
            followVisible.value = true
        }

        override fun showStop(stopState: StopState) {
        }

        override fun setLowVolume(lowVolume: Boolean) {
        }

        override fun showTip(prepareState: FollowTip) {
        }

        override fun showDisplay(loadingState: FollowDisplay) {
        }

        override fun setWaveform(audioWave: DoubleArray) {
        }

        override fun showStart(startState: FollowIdState) {
        }

        override fun onNoRecordPermission() {
        }

        override fun hide() {
            FollowLog.d("$TAG.onHide()")
            followVisible.value = false
        }
    }

    private val roomListener = object : RoomListener {
        override fun onEnterRoom(result: Any) {
            // Any result that is not a Kotlin Result is dropped with no state change.
            val enterResult = result as? Result<*> ?: return
            if (enterResult.isSuccess) {
                // A success payload that is non-null but not a RoomInfo would throw here on the
                // cast.
                roomInfoData.value = enterResult.getOrThrow() as RoomInfo?
            } else {
                // Failures go to the same error LiveData as a failed enterRoom stream, so
                // observers cannot tell the two sources apart.
                errorData.value = enterResult.exceptionOrNull()
                AppLogger.e("enter_room_fail", enterResult.exceptionOrNull())
            }
        }

        override fun onExitRoom(result: Any) {
        }

        override fun onRoomStatusChanged(status: CloseState) {
        }
    }

    /**
     * Setup order: room entry starts first, then page observation, then listener registration, and
     * the preload lookup comes last.
     */
    init {
        enterRoom()
        observePageChanges()
        playerHandler.addListener(playerListener)
        roomManager.addListener(roomListener)
        followManager.addListener(followListener)
        // Time spent looking up the preload record; reported as 0 on success, 2 on error, 1 when no record exists.
        var preloadDuration: Long = System.currentTimeMillis()
        // The Maybe ends in exactly one of three ways. Success loads the player with the stored
        // retry count and last position. Error and an empty result only report timing. For
        // example, with a start at 1000 and success at 1250, the call reports (0, 250).
        PlaybackProgressRepository.loadPreload(roomId).ioToMainMaybe().subscribeMaybe(
                container = getDisposables(),
                onSuccess = {
                    PlaybackLog.i("to preload : $it")
                    preloadDuration = System.currentTimeMillis() - preloadDuration
                    QualityMonitor.reportVideoPreloadDuration(0, preloadDuration)
                    player.load(
                            PlaybackCallback(
                                    it.teacherId, it.teacherVid, it.startTime, it.duration.toLong(), it.playAuthToken
                            ),
                            it.retryCount,
                            it.lastPlayPosition
                    )
                },
                onError = {
                    PlaybackLog.i("preload error : $it")
                    preloadDuration = System.currentTimeMillis() - preloadDuration
                    QualityMonitor.reportVideoPreloadDuration(2, preloadDuration)
                },
                onComplete = {
                    PlaybackLog.i("preload complete: not find preload record in db")
                    preloadDuration = System.currentTimeMillis() - preloadDuration
                    QualityMonitor.reportVideoPreloadDuration(1, preloadDuration)
                }
        )
    }

    /**
     * Can be called again after an error. Loading is set true on subscribe and false on completion
     * or error. The eye-protect override is turned on at each call and turned off only in
     * onCleared.
     */
    fun enterRoom() {
        enterRoomTime = System.currentTimeMillis()
        roomManager.enterRoom()
                .doOnSubscribe { loadingData.value = true }
                .doFinally { loadingData.value = false }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeCompletableWithError(getDisposables(),
                        onComplete = {
                            startPlaybackIfNeeded()
                            loadMarks()
                        },
                        onError = { errorData.value = it }
                )
        EyeProtectManager.enableOverride()
    }

    /**
     * Reads the list once. Later calls to addMark do not refresh marks, only the provider's own
     * LiveData.
     */
    private fun loadMarks() {
        marksData.value = markProvider.marks
    }

    /**
     * Uses the roomId argument passed in, not the injected roomId field.
     */
    fun addMark(roomId: String, time: Long, viewShot: Bitmap) {
        markProvider.addMark(roomId, time, viewShot)
    }


    override fun onCleared() {
        // The leave request is fire-and-forget: it is not added to the disposables, and an error
        // is only logged.
        roomManager.leaveRoom().subscribe({}, { Logger.d(TAG, "leaveRoom error: $it") })
        playerHandler.removeListener(playerListener)
        followManager.removeListener(followListener)
        roomManager.removeListener(roomListener)
        // The listeners are removed before the player is released, so no listener callback here
        // reaches released state. super.onCleared runs last so the base class can clear its
        // disposables.
        player.release()
        EyeProtectManager.disableOverride()
        super.onCleared()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        // Triggered by ON_STOP, so the room pauses whenever the screen leaves the foreground.
        roomManager.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        roomManager.resume()
    }

    /**
     * The page type is re-posted only when it changes, so observers see no duplicate values.
     */
    private fun observePageChanges() {
        pageManager.getPageData().subscribeObservable(
                container = getDisposables(),
                onNext = {
                    if (it.page_type != pageTypeData.value) {
                        pageTypeData.value = it.page_type
                    }
                }
        )
    }

    /**
     * Playback starts after room entry only when the quiz controller is not locked.
     */
    private fun startPlaybackIfNeeded() {
        if (!quizUIManager.isLocked()) {
            player.play()
        }
    }

    /**
     * Unlike startPlaybackIfNeeded, this plays even while a quiz holds the lock.
     */
    fun resume() {
        player.play()
    }

    fun pause() {
        player.pause()
    }

    /**
     * Used as the log tag for Logger and FollowLog output in this class.
     */
    companion object {
        private const val TAG = "StudentTrisplitMiniGroupPlaybackViewModel"
    }
}
