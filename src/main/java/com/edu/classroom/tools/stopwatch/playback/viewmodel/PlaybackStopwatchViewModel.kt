/*
 * Watches playback player events to decide whether the playback stopwatch should run, and exposes
 * playback rate, play status and stopwatch state as LiveData. One lazily created listener is
 * registered with the player at construction and removed in onCleared. Its callbacks update
 * currentTime, forward progress to timeUpdateListener, and set or clear bits in statusFlags, and
 * each flag change recomputes stopwatchState. A room lifecycle observer records the teacher video
 * start time when the room is entered.
 */
package com.edu.classroom.tools.stopwatch.playback.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.playback.PlaybackListener2
import com.edu.classroom.room.RoomController
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.module.PlaybackRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import com.edu.classroom.tools.stopwatch.StopwatchDataSource
import com.edu.classroom.tools.stopwatch.base.viewmodel.BaseStopwatchViewModel
import io.reactivex.Completable
import javax.inject.Inject

class PlaybackStopwatchViewModel @Inject constructor(
    stopwatchManager: StopwatchDataSource,
    roomManager: RoomContext,
    private val player: ClassroomPlayer
) : BaseStopwatchViewModel(stopwatchManager) {
    var currentTime = 0
        private set
    var startTime = 0L
        private set

    // The stopwatch is running only while no flag is set
    private var statusFlags = 0

    /**
     * Called from onPlayProgress and onComplete. When null, nothing is notified.
     */
    var timeUpdateListener: ((complete: Boolean, timeMs: Long) -> Unit)? = null

    /**
     * Starts at 1.0 until the player reports onSpeedChanged.
     */
    private val mutablePlaybackRate = MutableLiveData(1.0f)
    val playbackRate: LiveData<Float> = mutablePlaybackRate

    /**
     * Set to 1 by onPlayStart and 2 by onPlayPause; no other callback changes it.
     */
    private val mutablePlayStatus = MutableLiveData(0)
    val playStatus: LiveData<Int> = mutablePlayStatus

    /**
     * Written only by updateStopwatchState, so it stays 0 until the first flag change.
     */
    private val mutableStopwatchState = MutableLiveData(0)
    val stopwatchState: LiveData<Int> = mutableStopwatchState

    /**
     * Lazy so that the init block and onCleared get the same instance, which lets removeListener
     * match the one added; it is declared above init because a property declared below would still
     * be unset when init reads it.
     */
    private val playStatusListener = lazy {
        object : PlaybackListener2() {
            override fun onSeek(isSeek: Boolean, position: Long) {
                // The Long position is narrowed to Int.
                currentTime = position.toInt()
            }

            override fun onSpeedChanged(speed: Float) {
                mutablePlaybackRate.value = speed
            }

            override fun onPlayProgress(playProgress: Int) {
                currentTime = playProgress
                timeUpdateListener?.invoke(false, playProgress.toLong())
            }

            /**
             * Bit 0x1 is independent of bit 0x2, so onPlayStart during buffering does not restart the
             * stopwatch.
             */
            override fun onBufferingChanged(buffering: Boolean) {
                if (buffering) {
                    addStatusFlag(0x1)
                } else {
                    removeStatusFlag(0x1)
                }
            }

            override fun onPlayPause() {
                mutablePlayStatus.value = 2
                addStatusFlag(0x2)
            }

            override fun onPlayStart() {
                mutablePlayStatus.value = 1
                removeStatusFlag(0x2)
            }

            override fun onComplete() {
                // A listener reading currentTime inside the callback already sees 0.
                currentTime = 0
                timeUpdateListener?.invoke(true, 0)
                addStatusFlag(0x2)
            }

            override fun onError(error: PlayerException) {
                addStatusFlag(0x2)
            }

            override fun onStop() {
                addStatusFlag(0x2)
            }
        }
    }

    init {
        player.addListener(getPlayStatusListener())
        roomManager.addLifecycleObserver(object : RoomController {
            override fun onEnterRoom(result: RoomBaseInfo): Completable {
                return Completable.fromAction {
                    // Runs only when the returned Completable is subscribed; falls back to 0 when
                    // the room info is not PlaybackRoomInfo or has no teacher video info.
                    startTime = (result as? PlaybackRoomInfo)?.teacherVideoInfo?.start_time ?: 0
                }
            }
        })
    }

    private fun getPlayStatusListener(): PlaybackListener = playStatusListener.value

    override fun onCleared() {
        player.removeListener(getPlayStatusListener())
        super.onCleared()
    }

    private fun addStatusFlag(flag: Int) {
        // Keeps only the low four bits of the existing flags before OR-ing; e.g. 0x1 with 0x2
        // added gives 0x3.
        this.statusFlags = (this.statusFlags and 0x0F) or flag
        updateStopwatchState()
    }

    private fun removeStatusFlag(flag: Int) {
        // Clears only the low-four-bit part of flag; e.g. 0x3 with 0x2 removed gives 0x1, so the
        // state stays 1 until buffering also ends.
        this.statusFlags = this.statusFlags and (flag and 0x0F).inv()
        updateStopwatchState()
    }

    private fun updateStopwatchState() {
        // Publishes 2 only when every flag is clear, otherwise 1, even if the value did not
        // change.
        if (statusFlags == 0) {
            mutableStopwatchState.value = 2
        } else {
            mutableStopwatchState.value = 1
        }
    }

    companion object
}
