/*
 * Connects a FollowPresenter to LiveData for a follow screen. Init sets a config with
 * showCharVolume enabled and registers an anonymous FollowListener. That listener's callbacks
 * write state, waveform, volume and low-volume events into LiveData fields, and onCleared removes
 * the same listener. Observers read state, volume and volumeLowEvent. The public methods only pass
 * permission grant, start and ring requests on to the presenter.
 */
package com.edu.classroom.follow.ui.half.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.edu.classroom.follow.control.FollowConfig
import com.edu.classroom.follow.control.FollowListener
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.follow.state.FollowDisplay
import com.edu.classroom.follow.state.FollowIdState
import com.edu.classroom.follow.state.FollowState2
import com.edu.classroom.follow.state.FollowText
import com.edu.classroom.follow.state.FollowTip
import com.edu.classroom.follow.state.IdleState
import com.edu.classroom.follow.state.StopState
import javax.inject.Inject

class HalfFollowViewModel @Inject constructor(
        private val audioFollowManager: FollowPresenter
) : ViewModel() {

    private val stateData = MutableLiveData<FollowState2>()
    val state: LiveData<FollowState2> = stateData

    /**
     * The waveform is stored but kept private, so nothing outside this class can observe it.
     */
    private val waveData = MutableLiveData<DoubleArray>()
    private val wave: LiveData<DoubleArray> = waveData

    private val volumeLowData = MutableLiveData<Unit>()
    val volumeLowEvent: LiveData<Unit> = volumeLowData

    /**
     * Starts at 0.0, so observers get a value before any volume callback arrives.
     */
    private val volumeData = MutableLiveData<Double>(0.0)
    val volume: LiveData<Double> = volumeData

    private val switchData = MutableLiveData<Pair<Boolean, Boolean>>()
    private val switches: LiveData<Pair<Boolean, Boolean>> = switchData

    /**
     * Callbacks using value = must arrive on the main thread. setVolume and setLowVolume use
     * postValue, so they may come from any thread.
     */
    private val listener = object : FollowListener {
        // showText, showTip, showStart and showStop all replace the single state value, so only
        // the latest of them is ever visible.
        override fun showText(showState: FollowText) {
            stateData.value = showState
        }

        override fun onNoRecordPermission() {
            // No permission resets to a fixed FollowTip rather than to IdleState.
            stateData.value = FollowTip(true, 0L, 10000L, 0)
        }

        override fun showTip(prepareState: FollowTip) {
            stateData.value = prepareState
        }

        override fun showStart(startState: FollowIdState) {
            stateData.value = startState
        }

        override fun setWaveform(audioWave: DoubleArray) {
            waveData.value = audioWave
        }

        override fun setVolume(volume: Double) {
            volumeData.postValue(volume)
        }

        override fun setLowVolume(lowVolume: Boolean) {
            FollowLog.i("AudioFollowViewModel.onLowVolume isLowBoolean=$lowVolume")
            // The low-volume flag is only logged; the event is emitted whatever its value.
            volumeLowData.postValue(Unit)
        }

        override fun showDisplay(loadingState: FollowDisplay) {
            // loading state is not reflected here
        }

        override fun showStop(stopState: StopState) {
            stateData.value = stopState
        }

        override fun hide() {
            stateData.value = IdleState
        }
    }

    /**
     * The config is set before the listener is added, so every callback the listener receives
     * comes after showCharVolume is enabled.
     */
    init {
        audioFollowManager.setConfig(
            FollowConfig(
                showCharVolume = true
            )
        )
        audioFollowManager.addListener(listener)
    }


    /**
     * Separate from startFollowRecord: this reports the grant to the presenter and does not call
     * start.
     */
    fun startFollowAfterPermissionGrant() {
        FollowLog.d("AudioFollowViewModel.startFollowAfterPermissionGrant()")
        audioFollowManager.onAudioPermissionGrant()
    }

    fun startFollowRecord() {
        FollowLog.d("AudioFollowViewModle.startFollowRecord")
        audioFollowManager.start()
    }

    fun playRing() {
        audioFollowManager.playRing()
    }

    /**
     * Undoes the registration from init, so the presenter no longer calls into this cleared
     * ViewModel's LiveData.
     */
    override fun onCleared() {
        super.onCleared()
        audioFollowManager.removeListener(listener)
    }
}
