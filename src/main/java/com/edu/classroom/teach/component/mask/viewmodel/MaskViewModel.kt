/*
 * Base view model for the room mask. It exposes the room name derived from the room context's
 * info, plus the close status and room info delivered to a room listener registered in init. close
 * forwards to the listener registry, and onRoomReady is a hook that subclasses can override; it is
 * invoked once at the end of construction.
 */
package com.edu.classroom.teach.component.mask.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.edu.classroom.base.ui.di.LifecycleListenerRegistry
import com.edu.classroom.base.ui.viewmodel.DisposableViewModel
import com.edu.classroom.room.RoomContext
import com.edu.classroom.room.RoomListener
import com.edu.classroom.room.module.CloseState
import edu.drariza.common.RoomInfo
import javax.inject.Inject

open class MaskViewModel @Inject constructor(
    private val maskUiManager: LifecycleListenerRegistry,
    roomManager: RoomContext
) : DisposableViewModel() {
    val roomName: LiveData<String> = Transformations.map(roomManager.getRoomInfo(), roomNameMapper)
    private val roomStatus = MutableLiveData<CloseState>()
    val roomStatusData: LiveData<CloseState> = roomStatus
    private val roomInfo = MutableLiveData<RoomInfo>()
    val roomInfoData: LiveData<RoomInfo> = roomInfo

    fun close() {
        maskUiManager.notifyListeners()
    }

    open fun onRoomReady() {
    }

    companion object {
        private val roomNameMapper =
            Function<RoomInfo, String> {
                it.room_name
            }
    }

    init {
        roomManager.addListener(object : RoomListener {
            override fun onRoomStatusChanged(status: CloseState) {
                roomStatus.value = status
            }

            override fun onEnterRoom(result: Any) {
                // Only a Result is handled: any other argument is ignored, and a failed Result
                // leaves roomInfo unchanged.
                val enterResult = result as? Result<*> ?: return
                if (enterResult.isSuccess) {
                    // A successful Result whose payload is not a RoomInfo sets roomInfo to null.
                    roomInfo.value = enterResult.getOrNull() as? RoomInfo
                }
            }

            override fun onExitRoom(result: Any) {

            }

        })
        // This runs during superclass construction, so an override sees the subclass's own
        // properties not yet initialized.
        onRoomReady()
    }
}
