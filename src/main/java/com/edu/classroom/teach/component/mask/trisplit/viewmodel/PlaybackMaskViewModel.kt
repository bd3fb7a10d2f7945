/*
 * Drives a playback control overlay. An inner listener receives player callbacks and copies play
 * state, progress, speed and formatted times into LiveData, while the public methods forward play,
 * pause, seek and speed commands to the player. A class game listener forces normal speed while a
 * game is on and restores currentSpeed when it ends; the speed callback keeps currentSpeed up to
 * date. Both listeners are attached in init and detached in onCleared. pauseForSeek and
 * resumeAfterSeek go around a seek, and isSeeking mutes progress callbacks in between.
 */
package com.edu.classroom.teach.component.mask.trisplit.viewmodel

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

class PlaybackMaskViewModel @Inject constructor(
    roomManager: RoomContext,
    private val classGameManager: ClassGameService,
    private val player: ClassroomPlayer,
    maskUiManager: LifecycleListenerRegistry,
    private val messageManager: MessageHost
) : MaskViewModel(
    maskUiManager,
    roomManager
) {
    /**
     * Total length in milliseconds from onPlayerInit; stays 0 until then, so buffering updates
     * before init yield 0.
     */
    private var duration: Int = 0
    /**
     * Snapshot taken by pauseForSeek so that resumeAfterSeek restarts playback only if it was
     * running.
     */
    private var wasPlayingBeforeSeek: Boolean = false

    private val playerListener = PlaybackEventListener()

    /**
     * Falls back to a LiveData fixed at false when the message host returns null.
     */
    private val classGameEnabled: LiveData<Boolean> = messageManager.getLiveStatus() ?: MutableLiveData(false)
    private val playing = MutableLiveData(false)
    private val progress = MutableLiveData(0)
    private val seekProgress = MutableLiveData(0)
    private val speed = MutableLiveData(1.0f)
    private val positionMs = MutableLiveData<Int>(0)
    private val timeText = MutableLiveData<String>()
    private val timeTextData: LiveData<String> = timeText
    private val progressText = MutableLiveData<String>()
    private val progressTextData: LiveData<String> = progressText
    /**
     * Set by callers during a drag; while true, onPlayProgress drops updates so the player does
     * not overwrite the position being chosen.
     */
    var isSeeking: Boolean = false

    private val speedOptions = listOf(1.0f, 1.25f, 1.5f, 2.0f, 0.8f)

    private var gameStatus: ClassGameStatus = ClassGameStatus.OFF

    fun setGameStatus(status: ClassGameStatus) {
        gameStatus = status
    }

    fun getGameStatus() = gameStatus

    private var currentSpeed = 1.0f

    // Playback runs at normal speed while a class game is on; the previous speed is restored afterwards.
    private val gameListener = object : GameStatusListener {
        // Acts only when the status actually changes, so repeated notifications of the same status
        // are ignored.
        override fun onStatusChanged(gameStatus: ClassGameStatus, gameData: GameFsmData) {
            if (getGameStatus() != gameStatus) {
                setGameStatus(gameStatus)
                when (gameStatus) {
                    ClassGameStatus.ON -> {
                        // setSpeed can lead to onSpeedChanged overwriting currentSpeed with 1, so
                        // the prior value is put back for the OFF branch to restore.
                        val speedBefore = currentSpeed
                        setSpeed(1f)
                        currentSpeed = speedBefore
                    }
                    ClassGameStatus.OFF -> {
                        setSpeed(currentSpeed)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Registrations here are matched by the removals in onCleared.
     */
    init {
        player.addListener(playerListener)
        classGameManager.registerListener(gameListener)
    }

    fun togglePlayback() {
        // A null value is not equal to false, so it takes the pause branch; the initial false
        // starts playback.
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
        wasPlayingBeforeSeek = playing.value ?: false
        player.pause()
    }

    fun resumeAfterSeek() {
        if (wasPlayingBeforeSeek) {
            player.play()
        }
    }

    /**
     * Takes milliseconds and passes whole seconds, e.g. 65000 becomes 65.
     */
    fun updateProgressText(currentProgress: Int) {
        progressText.value = TimeFormatter.formatTime(currentProgress.toLong() / 1000)
    }

    /**
     * Detaching stops the player and game service from calling into a cleared view model.
     */
    override fun onCleared() {
        super.onCleared()
        classGameManager.unregisterListener(gameListener)
        player.removeListener(playerListener)
    }

    // Remembers the speed in use so that a later call without an argument restores it.
    fun changeSpeed(targetSpeed: Float = savedSpeed) {
        // The default argument is evaluated before this line, so changeSpeed(2.0f) at 1.5 saves
        // 1.5, and a later changeSpeed() sets 1.5 back.
        savedSpeed = speed.value!!
        setSpeed(targetSpeed)
    }

    private var savedSpeed: Float = 1.0f

    fun getClassGameEnabled(): LiveData<Boolean> = this.classGameEnabled

    fun getPlaying(): MutableLiveData<Boolean> = this.playing

    fun getProgress(): MutableLiveData<Int> = this.progress

    fun getSeekProgress(): MutableLiveData<Int> = this.seekProgress

    fun getSpeed(): MutableLiveData<Float> = this.speed

    fun getPositionMs(): MutableLiveData<Int> = this.positionMs

    fun getTimeTextData(): LiveData<String> = this.timeTextData

    fun getProgressTextData(): LiveData<String> = this.progressTextData

    /**
     * Queries the service directly rather than the gameStatus field kept by the listener.
     */
    fun isClassGameRunning(): Boolean {
        return classGameManager.isRunning()
    }

    inner class PlaybackEventListener : PlaybackListener {
        override fun onPlayerInit(teacherId: String, duration: Int, timestamp: Long) {
            this@PlaybackMaskViewModel.duration = duration
            val timeText = TimeFormatter.formatTime(duration / 1000L)
            progressText.value = "00:00"
            this@PlaybackMaskViewModel.timeText.value = timeText
            // positionMs receives the total duration, not the current position.
            positionMs.value = duration
        }

        /**
         * onComplete also goes through here, so a reset to 0 is skipped while isSeeking is true.
         */
        override fun onPlayProgress(progress: Int) {
            if (isSeeking) {
                return
            }
            getProgress().value = progress
            progressText.value = TimeFormatter.formatTime(progress / 1000L)
        }


        override fun onPlayingChanged(isPlaying: Boolean, currentPosition: Long) {
        }

        override fun onPlayStart() {
            playing.value = true
        }

        override fun onPlayPause() {
            playing.value = false
        }

        fun onBufferingUpdate(loadProgress: Int) {
            // Converts a buffered percentage into milliseconds, e.g. duration 120000 and
            // loadProgress 50 give 60000.
            seekProgress.value = (duration * (loadProgress / 100f)).toInt()
        }

        override fun onStop() {
        }

        override fun onComplete() {
            playing.value = false
            onPlayProgress(0)
        }

        override fun onError(error: PlayerException) {
        }

        override fun onBufferingChanged(isBuffering: Boolean) {
        }

        /**
         * Recording the speed here is what lets the game listener restore it after a game ends.
         */
        override fun onSpeedChanged(speed: Float) {
            currentSpeed = speed
            getSpeed().value = speed
        }


    }
}
