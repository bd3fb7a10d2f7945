/*
 * Shows or hides the live-class reward overlay from a flag in the room info extra JSON. It tracks
 * class-game status from its own listener and hands refresh and award calls to StimulateViewModel
 * inside viewModelScope. The room-info observer and the game listener are registered in init and
 * removed in onCleared.
 */
package com.edu.classroom.teach.component.mask.trisplit.viewmodel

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

import javax.inject.Inject

import kotlinx.coroutines.launch

class LiveMaskViewModel @Inject constructor(
        private val manager: StimulateViewModel,
        private val roomManager: RoomContext,
        maskUiManager: LifecycleListenerRegistry,
        private val classGameManager: ClassGameService
) : MaskViewModel(maskUiManager, roomManager) {
    /**
     * Runs on every room-info change; the first lambda parses extra with Gson into EVRoomExtra,
     * and the second sets visible from the result.
     */
    private val roomInfoObserver = object : Observer<RoomInfo> {
        private fun handleRoomInfo(info: RoomInfo?) {
            AsyncRunner.runAsync(
                    {
                        if (info?.extra != null) {
                            GsonHolder.gson.fromJson(info?.extra, EVRoomExtra::class.java)
                        } else {
                            null
                        }
                    }, {
                // Only an explicit true enables the overlay; a null info, null extra or missing
                // field gives false.
                extra -> visible.value = extra?.enableStimulate == true
            })
        }

        override fun onChanged(t: RoomInfo?) {
            handleRoomInfo(t)
        }
    }

    private var classGameStatus: ClassGameStatus = ClassGameStatus.OFF

    private val classGameListener = object : GameStatusListener {
        override fun onStatusChanged(status: ClassGameStatus, data: GameFsmData) {
            if (classGameStatus != status) {
                classGameStatus = status
            }
        }
    }

    /**
     * Declared before init, so it already exists when init registers the room-info observer.
     */
    val visible = MutableLiveData(false)

    init {
        // observeForever is not tied to a lifecycle, so the matching removeObserver in onCleared
        // is what stops the updates.
        roomManager?.getRoomInfo()?.observeForever(roomInfoObserver)
        classGameManager.registerListener(classGameListener)
    }

    fun fetchData() {
        // Launched in viewModelScope, so the refresh is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            manager.refresh()
        }
    }

    fun observeCurrency(currency: AwardCurrency, observer: (Int) -> Unit) {
        manager.showAwardThen(currency, observer)
    }

    /**
     * Returns the launched Job, so callers can wait for or cancel the award-result fetch.
     */
    fun fetchAwardRank() = viewModelScope.launch {
        manager.fetchAwardResult()
    }

    /**
     * Reads the status kept by classGameListener; it stays OFF until the first ON callback
     * arrives.
     */
    fun isClassGameOn() = classGameStatus == ClassGameStatus.ON

    override fun onCleared() {
        super.onCleared()
        roomManager?.getRoomInfo()?.removeObserver(roomInfoObserver)
        classGameManager.unregisterListener(classGameListener)
    }
}
