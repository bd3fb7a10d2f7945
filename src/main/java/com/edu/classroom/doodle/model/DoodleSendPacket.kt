/*
 * Outgoing doodle batch; actionList is mutable so forceMarkEnd can replace its last action.
 */
package com.edu.classroom.doodle.model

data class DoodleSendPacket(
    val boardId: String,
    val packetId: Int,
    val operatorId: String,
    val operatorName: String,
    val actionList: MutableList<edu.drariza.board.Action>,
    val version: Int
)
