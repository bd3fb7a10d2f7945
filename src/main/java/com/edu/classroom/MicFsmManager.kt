package com.edu.classroom

import com.edu.classroom.room.module.RoomBaseInfo
import io.reactivex.Completable

/**
 * Follows the "link_mic" field of the classroom's state machine and tells its listeners who is on
 * the mic and how.
 */
interface MicFsmManager {
    fun attach() {}

    fun detach() {}

    fun subscribe()

    fun unsubscribe()

    fun addListener(listener: MicStateListener)

    fun removeListener(listener: MicStateListener)

    fun onEnter(result: RoomBaseInfo): Completable = Completable.complete()

    fun onExit(): Completable = Completable.complete()
}
