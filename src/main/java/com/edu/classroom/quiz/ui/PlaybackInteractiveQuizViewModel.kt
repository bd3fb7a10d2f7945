/*
 * Pauses and skips the interactive quiz during playback. A listener registered at construction
 * tracks the player's start timestamp and position. tryPause locks the quiz UI and pauses the
 * player only once both are known; until then it leaves a pending flag that the next init or
 * progress callback acts on. seekToCurrentInteractiveEnd asks the API service for the end
 * timestamp of the current interactive, converts it to player time, seeks there and resumes.
 * onCleared removes the listener and unlocks the UI.
 */
package com.edu.classroom.quiz.ui

import com.bytedance.common.utility.Logger
import com.edu.classroom.base.rx.ioToMainObservable
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoDataSourceContext
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizMode
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.playbacklistener.PlaybackListenerRegistry
import com.edu.classroom.quiz.api.QuizRepository
import com.edu.classroom.quiz.api.apiservice.QuizApiService
import com.edu.classroom.quiz.ui.manager.QuizController
import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.GroupInteractiveStatus
import edu.drariza.page.GroupInteractiveEvent
import edu.drariza.page.GroupInteractiveStatusInfo
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SyncDataType
import io.reactivex.Single
import io.reactivex.Observable
import javax.inject.Inject

class PlaybackInteractiveQuizViewModel @Inject constructor(
    quizManager: QuizRepository,
    private val playStatusHandler: PlaybackListenerRegistry,
    private var player: ClassroomPlayer
) : BaseInteractiveQuizViewModel(quizManager) {

    companion object {
        private const val TAG = "PlaybackInteractiveQuizViewModel"
    }

    @Inject
    lateinit var messageProvider: QuizApiService
    @Inject
    lateinit var uiManager: QuizController

    @Volatile
    private var pendingPause = false
    /**
     * startTs is the absolute start time from onPlayerInit and progress is the player position, so
     * startTs + progress is absolute time; for example 1_000_000 + 30_000 gives 1_030_000.
     */
    private var startTs = 0L
    private var progress = 0L

    private val quizProvider = QuizProviderAdapter(quizManager)
    override val legoProvider: LegoDataSourceContext
        get() = quizProvider

    override fun onCleared() {
        super.onCleared()
        unregisterListener()
        uiManager.setLocked(false)
    }

    private fun registerListener() {
        playStatusHandler.addListener(playerListener)
    }

    private fun unregisterListener() {
        playStatusHandler.removeListener(playerListener)
    }

    /**
     * Only init and progress callbacks retry a pending pause; onSeek and onComplete just move the
     * position.
     */
    private val playerListener = object : PlaybackListener2() {
        override fun onPlayerInit(teacherId: String, duration: Int, startTime: Long) {
            startTs = startTime
            progress = 0
            Logger.d(TAG, "onPlayerInit:$startTime")
            resumeIfPending()
        }

        override fun onPlayProgress(currPos: Int) {
            super.onPlayProgress(currPos)
            Logger.d(TAG, "onProgress progress:$currPos")
            progress = currPos.toLong()
            resumeIfPending()
        }

        override fun onSeek(isUser: Boolean, seekTime: Long) {
            super.onSeek(isUser, seekTime)
            progress = seekTime
            Logger.d(TAG, "onSeek time:$seekTime")
        }

        override fun onComplete() {
            super.onComplete()
            // With progress back to 0, isReady is false until the next progress callback.
            progress = 0
            Logger.d(TAG, "onComplete")
        }
    }

    /**
     * Runs after playerListener is initialised because Kotlin runs initialisers in textual order;
     * placing this block above that property would register a null listener.
     */
    init {
        registerListener()
    }

    fun resumeIfPending() {
        if (!pendingPause) {
            return
        }
        if (isReady()) {
            pauseInteractive()
            pendingPause = false
        }
    }

    fun tryPause() {
        Logger.d(TAG, "tryPause")
        if (isReady()) {
            pauseInteractive()
        } else {
            pendingPause = true
        }
    }

    /**
     * Zero for either value means the player has not reported yet; right after onPlayerInit
     * progress is 0, so a tryPause waits for the first onPlayProgress.
     */
    private fun isReady() = startTs > 0 && progress > 0

    private fun pauseInteractive() {
        // The UI is locked before the player stops, so the quiz cannot be used while paused;
        // seekToCurrentInteractiveEnd unlocks it again.
        uiManager.setLocked(true)
        player.pause()
        Logger.d(TAG, "pause")
        uiManager.notifyTimeUp()
    }

    fun seekToCurrentInteractiveEnd() {
        // The service gets absolute time, and a positive reply is the absolute timestamp to jump
        // to.
        val endTs = progress + startTs
        val observable = Observable.create<Long> {
            it.onNext(messageProvider.seekTo(endTs))
        }.ioToMainObservable()
        observable.subscribe({
            if (it > 0) {
                //将seekTs转换为播放器内的时间
                val seekTime = (it - startTs).toInt()
                Logger.d(TAG, "seekToCurrentInteractiveEnd success ts:$it seekTime:$seekTime")
                uiManager.setLocked(false)
                player.seekTo(seekTime)
                player.play()
                pendingPause = false
            } else {
                // A non-positive reply leaves the player paused and the UI locked.
                Logger.d(TAG, "seekToCurrentInteractiveEnd failed ")
            }
        }, {
            Logger.d(TAG, "seekToCurrentInteractiveEnd error")
            // On error the UI is unlocked and playback resumes where it stopped, without seeking;
            // pendingPause is left unchanged.
            uiManager.setLocked(false)
            player.play()
        })
    }

    /**
     * Exposes QuizRepository as LegoDataSourceContext: the courseware id is the current quiz id,
     * status loading is delegated, and submit, update and get return null.
     */
    private class QuizProviderAdapter(private val quizManager: QuizRepository) :LegoDataSourceContext{
        override val coursewareId: String?
            get() = quizManager.currentQuizId

        override fun submitInteractiveEvent(event: GroupInteractiveEvent): Single<*>? = null

        override fun updateStatus(status: GroupInteractiveStatusInfo): Single<*>? = null

        override fun getStatus(type: SyncDataType): Single<GroupInteractiveStatus>? = null

        override fun loadStatus(
            quizMode: LegoQuizMode,
            quizId: Int?,
            onLoad: (status: InteractiveStatusInfo?, exception: Throwable?) -> Unit
        ) {
            quizManager.fetchInteractiveStatus(quizMode, quizId, onLoad)
        }
    }
}
