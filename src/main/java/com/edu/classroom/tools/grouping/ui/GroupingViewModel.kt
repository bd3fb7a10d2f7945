/*
 * Exposes grouping manager and room context updates to the UI as LiveData, and forwards a stored
 * stimulate entity to the stimulate subscriber. Both listeners are registered in init and removed
 * in onCleared, so they live as long as the view model. Each group state message or room status
 * change replaces the current LiveData value, and earlier values are not kept. triggerStimulate
 * does nothing until an entity is set with setStimulateCallback.
 */
package com.edu.classroom.tools.grouping.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.stimulate.core.StimulateSubscriber
import com.edu.classroom.stimulate.core.entity.StimulateEntity
import com.edu.classroom.tools.grouping.GroupStateListener
import com.edu.classroom.tools.grouping.GroupingManager
import edu.drariza.common.GroupState
import javax.inject.Inject

class GroupingViewModel @Inject constructor(
    private val groupingManager: GroupingManager,
    private val roomManager: RoomContext,
    private val stimulateManager: StimulateSubscriber
) : DisposableViewModel() {

    // for stimulate
    private var stimulateCallback: StimulateEntity? = null
    // for grouping
    var mutableGroupState = MutableLiveData<GroupState>()
        private set
    val groupState: LiveData<GroupState> = mutableGroupState
    // for room status
    private val mutableRoomStatus = MutableLiveData<CloseState>()
    val roomStatus: LiveData<CloseState> = mutableRoomStatus

    private val groupingListener = object : GroupStateListener {
        override fun onGroupStateChanged(message: GroupState) {
            // Assigning value calls LiveData.setValue, so onGroupStateChanged must run on the main
            // thread or it throws.
            mutableGroupState.value = message
        }
    }

    // Only room status changes are forwarded to roomStatus; the enter- and exit-room results are
    // dropped.
    private val roomListener = object : RoomListener {
        override fun onRoomStatusChanged(status: CloseState) {
            // Like the group state update, this uses setValue and must be called on the main
            // thread.
            mutableRoomStatus.value = status
        }
        override fun onExitRoom(result: Any) {
        }

        override fun onEnterRoom(result: Any) {
        }
    }

    init {
        GroupingLogger.i("viewmodel init")
        groupingManager.addListener(groupingListener)
        roomManager.addListener(roomListener)
    }

    override fun onCleared() {
        // The listeners are removed before super.onCleared so the managers stop calling into a
        // cleared view model.
        groupingManager.removeListener(groupingListener)
        roomManager.removeListener(roomListener)
        super.onCleared()
    }

    fun setStimulateCallback(callback: StimulateEntity?) {
        stimulateCallback = callback
    }

    fun triggerStimulate() {
        // If no entity is stored, because it was never set or was set to null, this returns
        // without dispatching.
        val stimulate = stimulateCallback ?: return
        stimulateManager.dispatchEntity(stimulate)
    }
}
