package com.edu.classroom.doodle.model.action

import edu.drariza.board.ActionType

/** A board text action. */
class TextAction : DoodleAction(ActionType.ActionType_Text) {
    var text: String? = null
}
