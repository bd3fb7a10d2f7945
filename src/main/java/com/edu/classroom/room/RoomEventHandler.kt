package com.edu.classroom.room

import com.edu.classroom.room.module.RoomBaseInfo
import io.reactivex.Completable

/**
 * init and release default to no-ops, so implementors need only onEnterRoom and onExitRoom.
 */
interface RoomEventHandler {

    fun init() {}

    fun release() {}

    fun onEnterRoom( roomBaseInfo: RoomBaseInfo)

    fun onExitRoom():Completable

    /** The app went to the background. */
    fun onAppBackground() {}

    /** The app came back to the front. */
    fun onAppForeground() {}

}
