/*
 * Bridges a FollowPresenter to LiveData for the UI. An anonymous FollowListener, registered in
 * init, turns presenter callbacks into values on stateData, waveData and lowVolumeData. The
 * command methods pass UI actions to the presenter: permission granted, start recording, and
 * playing or stopping the ring. The listener is removed in onCleared. The display and hide
 * callbacks produce no update.
 */
package com.edu.classroom.follow.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.follow.control.FollowListener
import com.edu.classroom.follow.control.FollowLog
import com.edu.classroom.follow.control.FollowPresenter
import com.edu.classroom.follow.state.FollowDisplay
import com.edu.classroom.follow.state.FollowIdState
import com.edu.classroom.follow.state.FollowState2
import com.edu.classroom.follow.state.FollowText
import com.edu.classroom.follow.state.FollowTip
import com.edu.classroom.follow.state.StopState
import javax.inject.Inject

class AudioFollowViewModel @Inject constructor(private val audioFollowManager: FollowPresenter) : DisposableViewModel() {

    /**
     * showText, showTip, showStart, showStop and onNoRecordPermission all write to this one
     * stream, so observers see only the most recent of these states, whatever its kind.
     */
    private val stateData = MutableLiveData<FollowState2>()
    val state: LiveData<FollowState2> = stateData

    private val waveData = MutableLiveData<DoubleArray>()
    val wave: LiveData<DoubleArray> = waveData

    // 不用
    private val sceneData = MutableLiveData<Unit>()
    val scene: LiveData<Unit> = sceneData

    /**
     * The first value is the low flag from the presenter; setLowVolume always sets the second
     * value to true.
     */
    private val lowVolumeData = MutableLiveData<Pair<Boolean,Boolean>>()
    val lowVolume: LiveData<Pair<Boolean,Boolean>> = lowVolumeData

    /**
     * Most callbacks use setValue, so they must arrive on the main thread. setLowVolume uses
     * postValue and may be called from any thread.
     */
    private val listener = object : FollowListener {
        override fun showText(showState: FollowText) {
            stateData.value = showState
        }

        override fun onNoRecordPermission() {
            // No permission emits a fixed FollowTip instead of leaving the last state in place.
            stateData.value = FollowTip(true, 0, 10000L, 0)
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

        override fun setLowVolume(isLow: Boolean) {
            FollowLog.i("AudioFollowViewModel.onLowVolume isLowBoolean=$isLow")
            lowVolumeData.postValue(Pair(isLow,true))
        }

        override fun showStop(stopState: StopState) {
            stateData.value = stopState
        }

        // Display and hide callbacks leave every LiveData untouched, so observers keep the last
        // state they received.
        override fun showDisplay(loadingState: FollowDisplay) {
        }

        override fun hide() {
        }
    }

    init {
        // Registering in init ties the listener to this view model's lifetime; onCleared removes
        // it.
        audioFollowManager.addListener(listener)
    }

    // 权限授予之后的处理
    fun startFollowAfterPermission() = run {
        FollowLog.d("AudioFollowViewModel.startFollowAfterPermissionGrant()")
        audioFollowManager.onAudioPermissionGrant()
    }

    /**
     * Each command wraps one presenter call in run, so the function returns whatever that call
     * returns.
     */
    fun startFollowRecord() = run {
        FollowLog.d("AudioFollowViewModle.startFollowRecord")
        audioFollowManager.start()
    }

    fun playRing() = run {
        audioFollowManager.playRing()
    }

    fun stopRing() = run {
        audioFollowManager.stopRing()
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the registration made in init, so presenter callbacks stop reaching this cleared
        // view model.
        audioFollowManager.removeListener(listener)
    }

}
