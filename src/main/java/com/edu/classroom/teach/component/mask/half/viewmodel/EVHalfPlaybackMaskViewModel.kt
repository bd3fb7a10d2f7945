/*
 * Mirrors ClassroomPlayer callbacks into LiveData for play state, position, buffered progress,
 * speed, duration and formatted times, and passes user controls back to the player. For seeking,
 * callers mark setSeeking, pause with pauseForSeek and restart with resumeAfterSeek, so player
 * ticks don't overwrite the dragged position and play resumes only if it was on before. Class game
 * status changes force 1x speed while a game is ON and restore the remembered rate when it turns
 * OFF. Both listeners are registered in init and removed in onCleared.
 */
package com.edu.classroom.teach.component.mask.half.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.base.ui.di.LifecycleListenerRegistry
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.classgame.api.GameStatusListener
import com.edu.classroom.message.MessageHost
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.teach.component.mask.utils.TimeFormatter
import com.edu.classroom.teach.component.mask.viewmodel.MaskViewModel
import edu.drariza.classgame.GameFsmData
import javax.inject.Inject

class EVHalfPlaybackMaskViewModel @Inject constructor(
    roomManager: RoomContext,
    private val classGameManager: ClassGameService,
    private var player: ClassroomPlayer,
    maskUiManager: LifecycleListenerRegistry,
    private val messageManager: MessageHost
) : MaskViewModel(maskUiManager, roomManager) {
    val playingState = messageManager.getLiveStatus()
    val playing = MutableLiveData(false)
    val progress = MutableLiveData(0)
    val position = MutableLiveData(0)
    val speed = MutableLiveData(1f)
    val duration = MutableLiveData(0)
    private val totalTimeText = MutableLiveData<String>()
    val totalTime: LiveData<String> = totalTimeText
    private val currentTimeText = MutableLiveData<String>()
    private var totalDuration = 0
    val currentTime: LiveData<String> = currentTimeText
    private var wasPlaying = false

    private var seeking = false
    var gameStatus = ClassGameStatus.OFF
    private var playbackRate = 1f

    /**
     * Answers from ClassGameService.isRunning, not from the player; the player's own state is in
     * `playing`.
     */
    fun isPlaying(): Boolean {
        return classGameManager.isRunning()
    }

    fun setSeeking(seeking: Boolean) {
        this.seeking = seeking
    }

    fun isSeeking() = seeking

    fun togglePlay() {
        // `playing` only changes through player callbacks, so a play or pause here takes effect in
        // the UI once onPlayStart or onPlayPause arrives.
        if (playing.value == false) {
            player.play()
        } else {
            player.pause()
        }
    }

    fun seekTo(position: Int) {
        player.seekTo(position)
    }

    fun setSpeed(speed: Float) {
        player.setSpeed(speed)
    }

    fun pauseForSeek() {
        // A null value counts as not playing, so resumeAfterSeek then leaves the player paused.
        wasPlaying = playing.value ?: false
        player.pause()
    }

    fun resumeAfterSeek() {
        if (wasPlaying) {
            player.play()
        }
    }

    fun updateCurrentTime(time: Int) {
        // Milliseconds are turned into whole seconds before formatting, e.g. 65999 ms becomes 65
        // s.
        val timeText = TimeFormatter.formatTime(time.toLong() / 1000)
        currentTimeText.value = timeText
    }

    override fun onCleared() {
        super.onCleared()
        classGameManager.unregisterListener(gameStatusListener)
        player.removeListener(playbackListener)
    }

    /**
     * Init at the end of the class runs after this initializer, so the listener exists before
     * registerListener is called.
     */
    private val gameStatusListener = object : GameStatusListener {
        override fun onStatusChanged(status: ClassGameStatus, data: GameFsmData) {
            if (gameStatus != status) {
                gameStatus = status
                // Play at normal speed while a game runs and restore the previous rate afterwards.
                if (status == ClassGameStatus.ON) {
                    // The saved rate is written back after setSpeed in case onSpeedChanged reports
                    // 1x first. For example, at 1.5x the game forces 1x, but `playbackRate` stays
                    // 1.5 for restoring at OFF.
                    val rate = playbackRate
                    setSpeed(1f)
                    playbackRate = rate
                } else if (status == ClassGameStatus.OFF) {
                    // Any status other than ON or OFF only updates `gameStatus` and leaves the
                    // speed as is.
                    setSpeed(this@EVHalfPlaybackMaskViewModel.playbackRate)
                }
            }
        }
    }

    private val playbackListener = object : PlaybackListener {
        override fun onBufferingChanged(buffering: Boolean) {
        }

        override fun onSeek(success: Boolean, position: Long) {
        }

        override fun onPlayerInit(teacherId: String, durationMs: Int, offset: Long) {
            // Kept for turning buffered percentages into milliseconds; it stays 0 until this
            // callback runs.
            totalDuration = durationMs
            val time = TimeFormatter.formatTime(durationMs.toLong() / 1000)
            // Only the text is reset here; `position` keeps its last value.
            currentTimeText.value = "00:00"
            totalTimeText.value = time
            duration.value = durationMs
        }

        override fun onPlayProgress(time: Int) {
            // While seeking, player ticks are dropped so the slider and time text show the user's
            // target.
            if (seeking) {
                return
            }
            position.value = time
            val currentTimeText = TimeFormatter.formatTime(time.toLong() / 1000)
            this@EVHalfPlaybackMaskViewModel.currentTimeText.value = currentTimeText
        }

        fun onBufferingUpdate(progress: Int) {
            // Percent of the total duration, e.g. 40 of 300000 ms gives 120000; it stays 0 before
            // onPlayerInit.
            val pos = (progress.toFloat() / 100f * totalDuration).toInt()
            this@EVHalfPlaybackMaskViewModel.progress.value = pos
        }

        override fun onComplete() {
            playing.value = false
            // Rewinds the shown position and time to zero, unless a seek is in progress.
            onPlayProgress(0)
        }

        override fun onSpeedChanged(rate: Float) {
            // This tracks every rate the player reports, including the forced 1x, which is why the
            // game listener saves and restores it.
            playbackRate = rate
            speed.value = rate
        }

        override fun onError(e: PlayerException) {
        }

        override fun onStop() {
        }

        override fun onPlayPause() {
            playing.value = false
        }

        override fun onPlayStart() {
            playing.value = true
        }
    }

    init {
        player.addListener(playbackListener)
        classGameManager.registerListener(gameStatusListener)
    }
}
