package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

/**
 * One drawing action on a board, with where it came from: the board, the packet that carried it,
 * its operator, its sequence id, time and edit state.
 */
open class DoodleAction(val actionType: ActionType?) {
    var boardId: String? = null
    var packetId: Long = 0L
    var operatorId: String? = null
    var operatorName: String? = null
    var version: Int = 0
    var seqId: Long = 0L
    var ts: Long = 0L
    var editState: Int = 0
}
