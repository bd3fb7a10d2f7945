/*
 * Shows or hides a live-class mask based on room settings, and forwards award and refresh requests
 * to the stimulate view model. Room info changes are parsed from the extra JSON into the `visible`
 * flag. Class game on/off changes are kept in `gameStatus` for `isGameOn`. Both observers are
 * attached in init and detached in onCleared.
 */
package com.edu.classroom.teach.component.mask.half.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.edu.classroom.base.ui.competition.EVRoomExtra
import com.edu.classroom.base.ui.di.LifecycleListenerRegistry
import com.edu.classroom.base.ui.utils.AsyncRunner
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.classgame.api.ClassGameService
import com.edu.classroom.classgame.api.ClassGameStatus
import com.edu.classroom.classgame.api.GameStatusListener
import com.edu.classroom.entity.AwardCurrency
import com.edu.classroom.room.RoomContext
import com.edu.classroom.stimulate.common.api.StimulateViewModel
import com.edu.classroom.teach.component.mask.viewmodel.MaskViewModel
import edu.drariza.classgame.GameFsmData
import edu.drariza.common.RoomInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

class EVHalfLiveMaskViewModel @Inject constructor(
    private val manager: StimulateViewModel,
    private val roomManager: RoomContext,
    maskUiManager: LifecycleListenerRegistry,
    private val classGameManager: ClassGameService,
) : MaskViewModel(maskUiManager, roomManager) {
    private var gameStatus: ClassGameStatus = ClassGameStatus.OFF

    private val roomInfoObserver: Observer<RoomInfo?> = object : Observer<RoomInfo?> {
        override fun onChanged(info: RoomInfo?) {
            AsyncRunner.runAsync({
                // A null info or null extra gives a null result, and then the mask is hidden. The
                // parse is the first block given to AsyncRunner.runAsync, and its result goes to
                // the second block.
                info?.extra?.let { GsonHolder.gson.fromJson(it, EVRoomExtra::class.java) }
            }) {
                // Only an explicit `enableStimulate` of true shows the mask; a missing flag or
                // failed parse leaves it false.
                visible.value = it?.enableStimulate == true
            }
        }
    }

    private val gameStatusListener = object : GameStatusListener {
        override fun onStatusChanged(status: ClassGameStatus, data: GameFsmData) {
            // Only the latest reported status is kept; the game data is ignored.
            if (gameStatus != status) {
                gameStatus = status
            }
        }
    }

    val visible = MutableLiveData(false)

    /**
     * This runs after the fields above in declaration order, so `visible` and both observers
     * already exist if observeForever delivers a current value right away.
     */
    init {
        // If getRoomInfo returns null, no observer is attached and the mask stays hidden;
        // onCleared repeats the null check when removing it.
        roomManager.getRoomInfo()?.observeForever(roomInfoObserver)
        classGameManager.registerListener(gameStatusListener)
    }

    fun observeAwardCurrency(currency: AwardCurrency, observer: (Int) -> Unit) {
        manager.showAwardThen(currency, observer)
    }

    fun fetchData() {
        viewModelScope.launch {
            manager.refresh()
        }
    }

    /**
     * The returned Job lets the caller wait for or cancel the fetch; it is also cancelled when
     * viewModelScope ends.
     */
    fun fetchAwardRank(): Job {
        return viewModelScope.launch {
            manager.fetchAwardResult()
        }
    }

    /**
     * True only while the last status received was ON; it starts as OFF.
     */
    fun isGameOn() = gameStatus == ClassGameStatus.ON

    override fun onCleared() {
        super.onCleared()
        roomManager.getRoomInfo()?.removeObserver(roomInfoObserver)
        classGameManager.unregisterListener(gameStatusListener)
    }
}
