/*
 * A RoomController that also takes a BoardViewListener for board changes, with an optional
 * DoodleViewFactory that defaults to null.
 */
package com.edu.classroom.board

import com.edu.classroom.doodle.api.DoodleViewFactory
import com.edu.classroom.room.RoomController

interface BoardObserver : RoomController {
    fun registerBoardChangeObserver(boardViewListener: BoardViewListener, factory: DoodleViewFactory? = null)
}
