package com.edu.classroom.room

import com.edu.classroom.room.module.RoomBaseInfo
import io.reactivex.Completable

/**
 * init and release default to no-ops, so implementors need only onEnterRoom and onExitRoom.
 */
interface RoomController {

    fun init() {}

    fun release() {}

    fun onEnterRoom(roomBaseInfo: RoomBaseInfo): Completable = Completable.complete()

    fun onExitRoom(): Completable = Completable.complete()

    fun onAppBackground(): Completable = Completable.complete()

    /** The app came back to the front. */
    fun onAppForeground() {}

}
