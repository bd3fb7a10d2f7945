/*
 * Mirrors the ClassroomPlayer's playback rate into LiveData for the UI and passes rate changes
 * from the UI to the player. The constructor registers a listener whose speed-change callback
 * updates the LiveData, which onCleared unregisters.
 */
package com.edu.classroom.teach.component.rate.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.edu.classroom.playback.ClassroomPlayer
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.playback.PlaybackListener2
import javax.inject.Inject

class EVHalfPlaybackRateViewModel @Inject constructor(
    private var player: ClassroomPlayer
) : ViewModel() {
    private val playStateListener: PlaybackListener by lazy { RateListener() }
    /**
     * Seeded with the player's rate at construction, so observers get a value before any
     * speed-change callback.
     */
    private val rate = MutableLiveData(player.playbackRate)
    private val rateLiveData: LiveData<Float> = rate

    init {
        player.addListener(playStateListener)
    }

    fun getRateLiveData(): LiveData<Float> {
        return rateLiveData
    }

    fun setPlaybackRate(playbackRate: Float) {
        // This does not touch rate; observers see the new value only when RateListener is called.
        player.playbackRate = playbackRate
    }

    public override fun onCleared() {
        player.removeListener(playStateListener)
    }

    private inner class RateListener : PlaybackListener2() {
        override fun onPlaySpeedChanged(playbackRate: Float) {
            // Uses setValue, which LiveData permits only on the main thread.
            rate.value = playbackRate
        }
    }
}
