package com.edu.classroom.room

import edu.drariza.common.ClientType

/**
 * The room a student or supervisor enters: [AbsRoomManager] with the room id's binding name and
 * the rule for reporting a failed module setup, which is reported for supervised (audit) rooms only.
 */
abstract class BaseRoom(roomId: String, private val clientType: ClientType) :
    AbsRoomManager(roomId, clientType) {

    /** The room is entered by a supervisor. */
    val isAudit: Boolean
        get() = clientType == ClientType.ClientTypeSupervisor

    fun shouldReportError(): Boolean = isAudit

    companion object {
        const val ROOM_ID = "roomId"
    }
}
