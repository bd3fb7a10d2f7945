/*
 * Holds a visibility value and the list of shapes it applies to, each shape named by its operator
 * and sequence id.
 */
package com.edu.classroom.doodle.model.action

import com.edu.classroom.doodle.model.shapes.SeqInfo
import edu.drariza.board.ActionType

/** Shows or hides the shapes it names. */
class VisibilityAction : DoodleAction(ActionType.ActionType_Visibility) {
    var visible: Int = 0
    val seqs: MutableList<SeqInfo> = ArrayList()

    fun addSeq(seq: SeqInfo) {
        seqs.add(seq)
    }
}
