package com.edu.classroom.doodle.model

/** One board as a page carries it: its ids, content and the packet ranges drawn on it. */
class DoodleModel {
    var roomId: Long = 0L
    var content: String? = null
    var boardId: String? = null
    var copyBoardId: String? = null
    var pageId: String? = null
    var type: Int = 0

    /** operator id -> the last packet id of theirs on this board */
    val operatorCurrentPacket: MutableMap<String, Int> = HashMap()

    /** operator id -> the last packet id copied from the copied board */
    val copyRange: MutableMap<String, Int> = HashMap()
}
