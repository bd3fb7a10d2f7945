/*
 * Drives the controls overlay for a recorded mini-group class with three split screens: it sends
 * play, pause, seek and speed commands to the ClassroomPlayer. The inner MaskPlaybackListener
 * takes the player callbacks and turns them into LiveData for playing state, position, buffered
 * progress, speed, duration and formatted time text. A class-game status listener plays at 1.0x
 * while a game is ON and restores the earlier speed when it turns OFF. Both listeners are attached
 * in init and removed in onCleared.
 */
package com.edu.classroom.teach.component.mask.trisplit.minigroup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.base.ui.di.LifecycleListenerRegistry
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.classgame.api.GameStatusListener
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.room.RoomContext
import com.edu.classroom.teach.component.mask.utils.TimeFormatter
import com.edu.classroom.teach.component.mask.viewmodel.MaskViewModel

import edu.drariza.classgame.GameFsmData

import javax.inject.Inject

/**
 * 小班课回放三分屏遮罩ViewModel
 */
class EVTrisplitMiniGroupPlaybackMaskViewModel @Inject constructor(
    roomManager: RoomContext,
    private val classGameManager: ClassGameService,
    maskUiManager: LifecycleListenerRegistry,
    private val player: ClassroomPlayer
) : MaskViewModel(maskUiManager, roomManager) {
    companion object {
        private const val NORMAL_RATE = 1.0f
    }

    /**
     * Speeds that cycleSpeed steps through in order, wrapping from 0.8 back to 1.0; speedIndex
     * points into this list.
     */
    private val speeds = listOf(1.0f, 1.25f, 1.5f, 2.0f, 0.8f)
    private var speedIndex = 0
    var classGameStatus: ClassGameStatus = ClassGameStatus.OFF
    /**
     * Last speed reported by the player, used to restore playback speed when a class game ends.
     */
    private var savedSpeed = 1.0f
    private val playerListener = MaskPlaybackListener()

    val playing = MutableLiveData<Boolean>(false)
    val position = MutableLiveData<Int>(0)
    val progress = MutableLiveData<Int>(0)
    val speed = MutableLiveData<Float>(1.0f)
    val durationState = MutableLiveData<Int>(0)

    private var durationMillis = 0

    private val durationText: MutableLiveData<String> = MutableLiveData()
    val durationTextLive: LiveData<String> = durationText

    private val positionText: MutableLiveData<String> = MutableLiveData()
    val positionTextLive: LiveData<String> = positionText

    /**
     * Callers set this while the user drags the seek bar, so that onPlayProgress does not
     * overwrite the dragged position.
     */
    var seeking = false
    private var resumeAfterSeek = false

    fun togglePlayback() {
        // A null playing value takes the pause branch; playing starts as false, so the first
        // toggle plays.
        if (playing.value == false) {
            player.play()
        } else {
            player.pause()
        }
    }

    fun seekTo(ms: Int) {
        player.seekTo(ms)
    }

    fun setPlaybackSpeed(newSpeed: Float) {
        player.setSpeed(newSpeed)
    }

    /**
     * Call before endSeek: it records whether playback was running, so endSeek resumes only in
     * that case.
     */
    fun beginSeek() {
        resumeAfterSeek = playing.value ?: false
        player.pause()
    }

    fun endSeek() {
        if (resumeAfterSeek) {
            player.play()
        }
    }

    fun updatePositionText(ms: Int) {
        // Truncates to whole seconds, e.g. 61999 ms becomes 61 before formatting.
        val posSec = ms.toLong() / 1000
        positionText.value = TimeFormatter.formatTime(posSec)
    }

    private val classGameListener = object : GameStatusListener {
        override fun onStatusChanged(status: ClassGameStatus, data: GameFsmData) {
            if (classGameStatus != status) {
                classGameStatus = status
                // 互动游戏期间以正常倍速播放，结束后恢复原倍速
                if (status == ClassGameStatus.ON) {
                    // Keeps the pre-game speed even if the player's onSpeedChanged callback
                    // overwrites savedSpeed with 1.0 during this call, so OFF can restore it.
                    val curSpeed = savedSpeed
                    setPlaybackSpeed(NORMAL_RATE)
                    savedSpeed = curSpeed
                } else if (status == ClassGameStatus.OFF) {
                    setPlaybackSpeed(savedSpeed)
                }
            }
        }
    }

    init {
        player.addListener(playerListener)
        classGameManager.registerListener(classGameListener)
    }

    override fun onCleared() {
        super.onCleared()
        classGameManager.unregisterListener(classGameListener)
        player.removeListener(playerListener)
    }

    /**
     * Advances and wraps the index, e.g. index 4 (0.8) becomes 5, which is not less than the list
     * size of 5, so it resets to 0 and returns 1.0; the index does not follow speeds set by the
     * game listener.
     */
    fun cycleSpeed(): Float {
        speedIndex++
        if (speedIndex >= speeds.size) {
            speedIndex = 0
        }
        val newSpeed = speeds[speedIndex]
        setPlaybackSpeed(newSpeed)
        speed.value = newSpeed
        return newSpeed
    }

    fun isClassGameOn(): Boolean {
        return classGameManager.isRunning()
    }

    inner class MaskPlaybackListener : PlaybackListener {
        override fun onPlayerInit(teacherId: String, duration: Int, timestamp: Long) {
            durationMillis = duration
            val durSec = duration.toLong() / 1000
            val text = TimeFormatter.formatTime(durSec)
            // Resets the position text to zero, since a new media load starts at the beginning.
            positionText.value = "00:00"
            durationText.value = text
            durationState.value = duration
        }

        override fun onComplete() {
            // Marks playback stopped and moves the position back to 0 through onPlayProgress,
            // which skips the reset while seeking is true.
            playing.value = false
            onPlayProgress(0)
        }

        fun onBufferingUpdate(percentage: Int) {
            // Turns a buffered percentage into milliseconds, e.g. duration 60000 at 50 percent
            // gives 30000.
            progress.value = (durationMillis * ((percentage.toFloat()) / 100)).toInt()
        }

        override fun onPlayStart() {
            playing.value = true
        }

        override fun onPlayPause() {
            playing.value = false
        }

        override fun onSpeedChanged(speed: Float) {
            // Keeping savedSpeed in step with the player is what lets the game listener restore
            // the user's speed.
            savedSpeed = speed
            this@EVTrisplitMiniGroupPlaybackMaskViewModel.speed.value = speed
        }

        override fun onPlayProgress(position: Int) {
            if (!seeking) {
                this@EVTrisplitMiniGroupPlaybackMaskViewModel.position.value = position
                val posSec = position.toLong() / 1000
                positionText.value = TimeFormatter.formatTime(posSec)
            }
        }

        override fun onStop() {}

        override fun onError(error: PlayerException) {}

        override fun onBufferingChanged(loading: Boolean) {}

        override fun onSeek(success: Boolean, position: Long) {}
    }
}
