/*
 * Contract for a room: it exposes room and user info as LiveData, entering and leaving as
 * Completables, pause and resume, and registration of modules, listeners and lifecycle
 * controllers.
 */
package com.edu.classroom.room

import androidx.lifecycle.LiveData
import edu.drariza.common.RoomInfo
import edu.drariza.common.RoomUserBaseInfo
import io.reactivex.Completable

interface RoomContext {
    fun getRoomInfo(): LiveData<RoomInfo>
    fun getUserInfo(): LiveData<RoomUserBaseInfo>
    fun enterRoom(): Completable
    fun leaveRoom(): Completable
    fun resume()
    fun pause()
    fun addModule(module: AuditInfoListener)

    fun addListener(listener: RoomListener)

    /**
     * This defaults to a no-op, so implementors may ignore removals.
     */
    fun removeListener(listener: RoomListener) {}

    fun addLifecycleObserver(controller: RoomController)
}
