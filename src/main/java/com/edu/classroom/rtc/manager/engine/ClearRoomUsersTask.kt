/*
 * Task that empties one room's cached remote users in the engine.
 */
package com.edu.classroom.rtc.manager.engine

private class ClearRoomUsersTask(private val engine: AbstractRtcEngine, private val roomId: String) : () -> Unit {
    override fun invoke() {
        engine.remoteUsers[roomId]?.clear()
    }

}
