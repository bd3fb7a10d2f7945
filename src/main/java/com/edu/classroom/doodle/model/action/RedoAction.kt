package com.edu.classroom.doodle.model.action

import com.edu.classroom.doodle.model.shapes.SeqInfo
import edu.drariza.board.ActionType

/** A board action that is a redo of the shapes it names. */
class RedoAction : DoodleAction(ActionType.ActionType_Redo) {
    val seqs: MutableList<SeqInfo> = ArrayList()

    fun addSeq(seq: SeqInfo) {
        seqs.add(seq)
    }
}
