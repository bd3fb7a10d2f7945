/*
 * Passes classroom group state on to registered listeners. State arrives either in the room-entry
 * result or as "full_data" FSM pushes, and each is delivered to the listeners present at that
 * moment. Only the room-entry value is stored in groupState.
 */
package com.edu.classroom.tools.grouping

import com.edu.classroom.message.fsm.FsmObservable
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomBaseInfo
import edu.drariza.common.GroupState
import io.reactivex.Completable
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * 分组管理器
 */
class GroupingManagerImpl @Inject constructor(groupStateManager: FsmObservable) : GroupingManager {

  private var groupState: GroupState? = null
  /**
   * Copy-on-write, so each notification loop works on a snapshot and a listener may add or remove
   * listeners during its callback.
   */
  private val listeners = CopyOnWriteArrayList<GroupStateListener>()

  init {
    groupStateManager.subscribe<GroupState?>("GroupingManager", "full_data") {
      if (it != null) {
        listeners.forEach { listener ->
          listener.onGroupStateChanged(it)
        }
      }
    }
  }

  override fun onEnterRoom(result: RoomBaseInfo): Completable {
    // Assumes the entry result is a LiveRoomInfo, so any other type throws ClassCastException.
    val roomInfo = result as LiveRoomInfo
    return if (roomInfo.groupState == null) {
      Completable.complete()
    } else {
      groupState = roomInfo.groupState
      listeners.forEach {
        it.onGroupStateChanged(groupState!!)
      }
      Completable.complete()
    }
  }

  override fun onExitRoom(): Completable {
    return Completable.fromAction {

    }
  }

  override fun addListener(listener: GroupStateListener) {
    // addIfAbsent stops a listener from being notified twice, and a listener added later gets no
    // replay of the stored state.
    listeners.addIfAbsent(listener)
  }

  override fun removeListener(listener: GroupStateListener) {
    listeners.remove(listener)
  }

  companion object
}
