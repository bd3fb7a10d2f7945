package com.edu.classroom.doodle.api.host

import com.edu.classroom.doodle.model.action.DoodleAction

/** Where the packet controller puts the actions it accepted: onto the board they belong to. */
interface DataBridge {
    /** How many times the boards' content has been updated. */
    fun getUpdateState(): Int

    fun setUpdateState(state: Int)

    /**
     * Adds the actions to the board doodleId; clearBoard empties it first, keepBoard keeps what it
     * shows even when there is nothing to add; notify tells the board's listeners.
     */
    fun applyActions(doodleId: String, actions: List<DoodleAction>, notify: Boolean, clearBoard: Boolean, keepBoard: Boolean)
}
