package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

/** A board clear action. */
class ClearAction : DoodleAction(ActionType.ActionType_Clear) {

}
