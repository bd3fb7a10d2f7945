/*
 * Runs a student's half-screen playback of a recorded classroom. On construction it starts lag
 * monitoring, enters the room, loads a preload record to feed the player, watches page changes,
 * and registers player and room listeners. Room, page, mark and player events become LiveData
 * fields the UI observes: loading, errors, page type, seek state and marks. Host lifecycle events
 * pause and resume the room. onCleared stops monitoring, unregisters both listeners, leaves the
 * room and releases the player. Rx subscriptions are held in getDisposables().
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
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.core.PlaybackProgressRepository
import com.edu.classroom.core.lag.LagMonitor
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
import com.edu.classroom.ClassroomStateProvider
import edu.drariza.common.RoomInfo
import edu.drariza.mark.MarkInfo
import edu.drariza.page.PageType
import javax.inject.Inject
import javax.inject.Named
import kotlin.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * As a LifecycleObserver it must be added to a host lifecycle before onBackground and onForeground
 * are called.
 */
class StudentHalfPlaybackViewModel @Inject constructor(
    @Named("roomId") private val roomId: String,
    private val roomManager: RoomContext,
    private val pageManager: PageDataService,
    private val player: ClassroomPlayer,
    private val playerHandler: PlaybackListenerRegistry,
    private val markProvider: MarkProvider,
    private val quizUIManager: com.edu.classroom.quiz.ui.manager.QuizController,
    private val teacherFsmManager: com.edu.classroom.ClassroomStateProvider,
    private val lagMonitor: LagMonitor
) : DisposableViewModel(), LifecycleObserver, CoroutineScope by MainScope() {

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
    private val seekResultData = MutableLiveData<Boolean>()
    val seekResult: LiveData<Boolean> = seekResultData

    /** True from a seek until the playback plays on. */
    private val seekLoadingData = MutableLiveData<Boolean>()
    val seekLoading: LiveData<Boolean> = seekLoadingData
    /**
     * These two fields and teacherFsmState pass the providers' own LiveData straight through, so
     * their values come from markProvider and teacherFsmManager, not from this class.
     */
    val toolsFirst: LiveData<MarkResult> = markProvider.markResults
    val toolsSecond: LiveData<MarkResult> = markProvider.markResultUpdates
    val teacherFsmState: LiveData<Boolean> = teacherFsmManager.micEnabled

    /**
     * Wall-clock milliseconds of the most recent enterRoom() call.
     */
    private var enterRoomTime = 0L

    private val roomListener = object : RoomListener {
        // A failed enter-room result goes to the same error stream as a failed enterRoom() call.
        override fun onEnterRoom(result: Any) {
            // Anything that is not a kotlin.Result is ignored. On success the value is cast to
            // RoomInfo, and that cast throws if the value has another type.
            val enterResult = result as? Result<*> ?: return
            if (enterResult.isSuccess) {
                roomInfoData.value = enterResult.getOrThrow() as RoomInfo
            } else {
                errorData.value = enterResult.exceptionOrNull()
            }
        }

        override fun onRoomStatusChanged(status: com.edu.classroom.room.module.CloseState) {
        }

        override fun onExitRoom(result: Any) {
        }
    }


    private val playerListener = object : PlaybackListener2() {
        override fun onPlayerInit(teacherId: String, teacherVideoDuration: Int, teacherVideoStartTime: Long) {
            Logger.d(
                "StudentPlaybackViewModel",
                "onPlayerInit teacherVideoDuration:$teacherVideoDuration teacherVideoStartTime:$teacherVideoStartTime"
            )
        }

        // seekResult gets every outcome, but seekLoading turns true only on success, so a failed
        // seek leaves seekLoading as it was.
        override fun onSeek(isSuccess: Boolean, time: Long) {
            Logger.d("StudentPlaybackViewModel", "onSeek isSuccess:$isSuccess time:$time")
            seekResultData.value = isSuccess
            if (isSuccess) seekLoadingData.value = true
        }

        override fun onStatusChanged(isPlaying: Boolean, forwardTimeMS: Long) {
            // Only a switch to playing clears seekLoading. A pause leaves it unchanged.
            if (isPlaying) seekLoadingData.value = false
        }

    }

    /**
     * Settings are read once, here. The monitor is configured before start() so that it runs with
     * these values from the beginning.
     */
    init {
        val lagMonitorSettings = SettingsManager.settings().lagMonitorSettings()
        lagMonitor.configure(
            lagMonitorSettings.threshold,
            lagMonitorSettings.interval,
            lagMonitorSettings.maxCount
        )
        lagMonitor.start()
        enterRoom()
        observePageChange()
        playerHandler.addListener(playerListener)

        roomManager.addListener(roomListener)
    }

    /**
     * While the quiz controller is locked, playback is not started here and stays as it was until
     * play() is called.
     */
    fun resumeIfNoQuiz() {
        if (!quizUIManager.isLocked()) {
            player.play()
        }
    }

    /**
     * marks is assigned only here, after a successful room entry. saveScreenshot does not refresh
     * it.
     */
    private fun loadMarks() {
        marksData.value = markProvider.marks
    }

    /**
     * The roomId parameter shadows the injected roomId, so the caller's value goes to addMark.
     */
    fun saveScreenshot(roomId: String, time: Long, viewShot: Bitmap) {
        markProvider.addMark(roomId, time, viewShot)
    }

    override fun onCleared() {
        lagMonitor.stop()
        roomManager.removeListener(roomListener)
        // A leaveRoom failure is only logged. This subscription is not added to getDisposables(),
        // so super.onCleared() does not dispose it.
        roomManager.leaveRoom().subscribe({}, { Logger.d("StudentHalfPlaybackViewModel", "leaveRoom error: $it") })
        playerHandler.removeListener(playerListener)
        // The player listener is removed before release(), so this view model gets no player
        // callbacks during or after release.
        player.release()
        super.onCleared()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        roomManager.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        roomManager.resume()
    }

    private fun observePageChange() {
        pageManager.getPageData().subscribeObservable(getDisposables()) {
            // Equal page types are not posted again. For example, two pages of the same type in a
            // row produce one emission.
            if (it.page_type != pageTypeData.value) {
                pageTypeData.value = it.page_type
            }
        }
    }

    fun play() {
        player.play()
    }

    fun pause() {
        player.pause()
    }

    /**
     * Also called from init; calling it again re-enters the room and starts another preload, both
     * tied to the same getDisposables().
     */
    fun enterRoom() {
        // This timestamp is taken before the enter-room call is subscribed.
        enterRoomTime = System.currentTimeMillis()
        // loading becomes true on subscribe and false on terminate, whether the entry succeeds or
        // fails. Success resumes playback unless a quiz locks it, then loads marks. A failure goes
        // to errorData.
        roomManager
            .enterRoom()
            .doOnSubscribe { loadingData.value = true }
            .doOnTerminate { loadingData.value = false }
            .subscribeCompletableWithError(
                getDisposables(),
                {
                    resumeIfNoQuiz()
                    loadMarks()
                },
                { errorData.value = it })
        // preloadDuration first holds the start time and is then overwritten with the elapsed
        // time. For example, a start at 1000 and a callback at 1250 give 250 ms.
        var preloadDuration = System.currentTimeMillis()
        PlaybackProgressRepository.loadPreload(roomId).ioToMainMaybe()
            .subscribeMaybe(
                getDisposables(),
                {
                    PlaybackLog.i("to preload : $it")
                    preloadDuration = System.currentTimeMillis() - preloadDuration
                    // The report code is 0 when a record is found, 2 on error and 1 when the Maybe
                    // completes empty.
                    QualityMonitor.reportVideoPreloadDuration(0, preloadDuration)
                    // The record's teacher, video, start time, duration (converted to Long) and
                    // token build the PlaybackCallback. Its retryCount and lastPlayPosition are
                    // passed as separate arguments.
                    player.load(
                        PlaybackCallback(
                            it.teacherId,
                            it.teacherVid,
                            it.startTime,
                            it.duration.toLong(),
                            it.playAuthToken
                        ), it.retryCount, it.lastPlayPosition
                    )
                },
                {
                    // On error or an empty result nothing is loaded into the player, and only the
                    // duration is reported.
                    PlaybackLog.i("preload error : $it")
                    preloadDuration = System.currentTimeMillis() - preloadDuration
                    QualityMonitor.reportVideoPreloadDuration(2, preloadDuration)
                },
                {
                    PlaybackLog.i("preload complete: not find preload record in db")
                    preloadDuration = System.currentTimeMillis() - preloadDuration
                    QualityMonitor.reportVideoPreloadDuration(1, preloadDuration)
                }
            )

    }

    companion object {

    }

}
