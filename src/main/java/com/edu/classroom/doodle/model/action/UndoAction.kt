package com.edu.classroom.doodle.model.action

import com.edu.classroom.doodle.model.shapes.SeqInfo
import edu.drariza.board.ActionType

/** A board action that is an undo of the shapes it names. */
class UndoAction : DoodleAction(ActionType.ActionType_Undo) {
    val seqs: MutableList<SeqInfo> = ArrayList()

    fun addSeq(seq: SeqInfo) {
        seqs.add(seq)
    }
}
