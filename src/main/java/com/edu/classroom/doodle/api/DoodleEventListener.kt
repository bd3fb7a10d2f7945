/*
 * Hears enable changes; onAction has an empty default, so overriding it is optional.
 */
package com.edu.classroom.doodle.api

import edu.drariza.board.ActionType

interface DoodleEventListener {
    fun onEnabledChanged(enabled: Boolean)
    fun onAction(actionType: ActionType, enabled: Boolean) {}
}
