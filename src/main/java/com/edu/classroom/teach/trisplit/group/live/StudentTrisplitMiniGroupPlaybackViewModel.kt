/*
 * Drives a student's playback of a recorded mini-group class and publishes its state to the UI
 * through LiveData. On construction it configures and starts lag monitoring, enters the room,
 * watches page changes, and registers listeners on the player, room and follow presenter. It also
 * loads any saved preload record and hands it to the player. The callbacks turn player, room and
 * follow events into LiveData values. Lifecycle stop and start pause and resume the room, and
 * onCleared removes the listeners, leaves the room and releases the player.
 */
package com.edu.classroom.teach.trisplit.group.live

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
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.tools.api.provider.MarkProvider
import com.edu.classroom.tools.api.provider.MarkResult
import edu.drariza.common.RoomInfo
import edu.drariza.mark.MarkInfo
import edu.drariza.page.PageType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Named
import kotlin.Result

/**
 * All collaborators are injected, and roomId comes from the binding named "roomId". Each private
 * MutableLiveData below is published through a read-only LiveData property of the same name
 * without the Data suffix.
 */
class StudentTrisplitMiniGroupPlaybackViewModel @Inject constructor(@Named("roomId") private val roomId: String, private val roomManager: RoomContext, private val pageManager: PageDataService, private val player: ClassroomPlayer, private val playerHandler: PlaybackListenerRegistry, private val markProvider: MarkProvider, private val followManager: FollowPresenter, private val quizUIManager: QuizController, private val lagMonitor: LagMonitor) : DisposableViewModel(), LifecycleObserver {
    private val roomInfoData = MutableLiveData<RoomInfo>()
    val roomInfo: LiveData<RoomInfo> = roomInfoData
    private val loadingData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingData
    private val errorData = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = errorData
    private val pageTypeData = MutableLiveData<PageType>()
    val pageType: LiveData<PageType> = pageTypeData
    private val marksData = MutableLiveData<List<MarkInfo>>()
    val marks: LiveData<List<MarkInfo>> = marksData
    private val playingData = MutableLiveData<Boolean>()
    val playing: LiveData<Boolean> = playingData

    /** True from a seek until the playback plays on. */
    private val seekLoadingData = MutableLiveData<Boolean>()
    val seekLoading: LiveData<Boolean> = seekLoadingData
    private var enterTimeMillis = 0L
    /**
     * Both mark streams are the provider's own LiveData objects passed through, so the provider
     * decides when they emit.
     */
    val markState: LiveData<MarkResult> = markProvider.markResults

    val markStateEvents: LiveData<MarkResult> = markProvider.markResultUpdates

    /**
     * A successful seek raises seekLoading, and it stays raised until the player reports that it
     * is playing. A failed seek leaves seekLoading unchanged.
     */
    private val playerListener = object : PlaybackListener2() {
        override fun onSeek(isSuccess: Boolean, time: Long) {
            Logger.d(TAG, "onSeek isSuccess:$isSuccess time:$time")
            if (isSuccess) seekLoadingData.value = true
        }

        override fun onPlayingChanged(isPlaying: Boolean, position: Long) {
            playingData.value = isPlaying
            if (isPlaying) seekLoadingData.value = false
        }

        override fun onPlayerInit(teacherId: String, teacherVideoDuration: Int, teacherVideoStartTime: Long) {
            Logger.d(TAG, "onPlayerInit teacherVideoDuration:$teacherVideoDuration teacherVideoStartTime:$teacherVideoStartTime")
        }
    }
    private val followVisibleData = MutableLiveData<Boolean>()
    /**
     * This is the same MutableLiveData object as followVisibleData. It is set true by showText and
     * false by hide.
     */
    val followVisible = followVisibleData
    /**
     * Only showText and hide change any state here. The other callbacks are left empty.
     */
    private val followListener = object : FollowListener {
        override fun showText(showState: FollowText) {
            FollowLog.d("${TAG}.onShow()")
            followVisibleData.value = true
        }

        override fun showTip(prepareState: FollowTip) {
        }

        override fun showStop(stopState: StopState) {
        }

        override fun showDisplay(loadingState: FollowDisplay) {
        }

        override fun onNoRecordPermission() {
        }

        override fun setWaveform(audioWave: DoubleArray) {
        }

        override fun showStart(startState: FollowIdState) {
        }

        override fun hide() {
            FollowLog.d("${TAG}.onHide()")
            followVisibleData.value = false
        }

        override fun setLowVolume(lowVolume: Boolean) {
        }
    }
    /**
     * Only onEnterRoom does any work in this listener.
     */
    private val roomListener = object : RoomListener {
        override fun onEnterRoom(result: Any) {
            // A result that is not a kotlin Result is silently ignored. On success, the value must
            // be a RoomInfo, otherwise the cast throws.
            val enterResult = result as? Result<*> ?: return
            if (enterResult.isSuccess) {
                val roomInfo = enterResult.getOrThrow() as RoomInfo
                roomInfoData.value = roomInfo
            } else {
                errorData.value = enterResult.exceptionOrNull()
                AppLogger.e("enter_room_fail", enterResult.exceptionOrNull())
            }
        }

        override fun onRoomStatusChanged(status: CloseState) {

        }

        override fun onExitRoom(result: Any) {
        }

    }

    /**
     * The mark is stored by the provider, but marks is not refreshed here; it is reloaded only
     * after a room entry completes.
     */
    fun saveViewShot(roomId: String, dataVersion: Long, viewShot: Bitmap) {
        markProvider.addMark(roomId, dataVersion, viewShot)
    }

    init {
        // The monitor is configured from settings before it is started, and it is stopped in
        // onCleared.
        val settings = SettingsManager.settings().lagMonitorSettings()
        lagMonitor.configure(settings.threshold, settings.interval, settings.maxCount)
        lagMonitor.start()
        enterRoom()
        observePageChange()
        // These three registrations are undone in onCleared.
        playerHandler.addListener(playerListener)
        roomManager.addListener(roomListener)
        followManager.addListener(followListener)

        // 读取预加载记录并交给播放器，同时上报耗时
        var preloadDuration = System.currentTimeMillis()
        PlaybackProgressRepository.loadPreload(roomId).ioToMainMaybe().subscribeMaybe(getDisposables(), {
            PlaybackLog.i("to preload : $it")
            preloadDuration = System.currentTimeMillis() - preloadDuration
            // The first argument marks the outcome: 0 when a record was loaded, 2 on error, and 1
            // when no record exists.
            QualityMonitor.reportVideoPreloadDuration(0, preloadDuration)
            // The preload record's teacher video, retry count and saved play position go to the player unchanged.
            player.load(PlaybackCallback(
                    it.teacherId, it.teacherVid, it.startTime, it.duration.toLong(), it.playAuthToken
            ), it.retryCount, it.lastPlayPosition)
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

    /**
     * On subscribe, loading is set true, and doFinally sets it false whether the call completes or
     * fails.
     */
    fun enterRoom() {
        enterTimeMillis = System.currentTimeMillis()
        val completable = roomManager.enterRoom().doOnSubscribe(Consumer {
            loadingData.value = true
        }
        ).doFinally { loadingData.value = false }.observeOn(AndroidSchedulers.mainThread())

        // On success, playback resumes only if no quiz is locked, and then the marks are reloaded.
        // On failure, the error goes to the error LiveData.
        completable.subscribeCompletableWithError(getDisposables(),
                onComplete = {
                    resumeIfNoQuiz()
                    reloadMarks()
                },
                onError = {
                    errorData.value = it
                }
        )
        // This override is enabled on every call, including retries, and disabled once in
        // onCleared.
        EyeProtectManager.enableOverride()
    }

    private fun reloadMarks() {
        marksData.value = markProvider.marks
    }

    /**
     * Teardown runs when the ViewModel is cleared.
     */
    public override fun onCleared() {
        lagMonitor.stop()
        // Leaving the room is fire-and-forget, so a failure is only logged and does not stop the
        // teardown that follows.
        roomManager.leaveRoom().subscribe({}, { Logger.d(TAG, "leaveRoom error: $it") })
        // 注销播放监听器
        playerHandler.removeListener(playerListener)
        // 注销跟读监听器
        followManager.removeListener(followListener)
        roomManager.removeListener(roomListener)
        // The player is released after its listener has been removed.
        player.release()
        EyeProtectManager.disableOverride()
        // The base class's clearing runs last, after the room, listeners and player have been
        // handled.
        super.onCleared()
    }

    /**
     * These handlers run only while this object is registered as an observer of a Lifecycle. Stop
     * pauses the room and start resumes it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        roomManager.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        roomManager.resume()
    }

    /**
     * A page type is pushed only when it differs from the current value, so repeated pages of the
     * same type do not notify observers again.
     */
    private fun observePageChange() {
        pageManager.getPageData().subscribeObservable(
                getDisposables(),
                onNext = {
                    if (it.page_type != pageTypeData.value) {
                        pageTypeData.value = it.page_type
                    }
                }
        )
    }

    private fun resumeIfNoQuiz() {
        // While the quiz controller reports a lock, playback stays paused after entering the room.
        if (!quizUIManager.isLocked()) {
            player.play()
        }
    }

    /**
     * Unlike resumeIfNoQuiz, this plays without checking the quiz lock.
     */
    fun play() {
        player.play()
    }

    fun pause() {
        player.pause()
    }

    companion object {
        /**
         * This tag prefixes the Logger and FollowLog messages in this class.
         */
        private const val TAG = "StudentTrisplitMiniGroupPlaybackViewModel"
    }
}
