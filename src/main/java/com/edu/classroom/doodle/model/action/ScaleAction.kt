package com.edu.classroom.doodle.model.action

import com.edu.classroom.doodle.model.shapes.SeqInfo
import edu.drariza.board.ActionType

/** Changes the shapes it names, each by an action of its own. */
class ScaleAction : DoodleAction(ActionType.ActionType_Scale) {
    val events: MutableList<ScaleEvent> = ArrayList()

    /** One named shape and the action applied to it. */
    class ScaleEvent {
        var seqInfo: SeqInfo? = null
        var editState: Int = 0
        var action: DoodleAction? = null
    }
}
