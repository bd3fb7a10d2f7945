package com.edu.classroom.doodle.model

import com.edu.classroom.doodle.model.action.DoodleAction

/** One board packet as the doodle engine reads it: its board, packet id, operator, version and actions. */
class DoodleEvent {
    var boardId: String? = null
    var packetId: Int = 0
    var operatorId: String? = null
    var version: Int = 0
    val actions: MutableList<DoodleAction> = ArrayList()

    fun addAction(action: DoodleAction) {
        actions.add(action)
    }
}
