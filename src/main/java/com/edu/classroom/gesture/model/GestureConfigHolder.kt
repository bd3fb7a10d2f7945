/*
 * Wraps a gesture type config so callers can check an action id against its action list, and
 * prints it with a readable prefix.
 */
package com.edu.classroom.gesture.model

import edu.drariza.gesture.GestureTypeConfig

class GestureConfigHolder(val config: GestureTypeConfig) {

    /**
     * Scans the list in order and returns true on the first match; an empty list gives false.
     */
    fun isActionSupported(gestureAction: Int): Boolean {
        config.gesture_action_id_list.forEach {
            if (it == gestureAction) return true
        }

        return false
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(", remoteconfig=").append(config.toString())
        // Swaps the leading ", " for the prefix, giving ConfigData{remoteconfig=...}.
        return sb.replace(0, 2, "ConfigData{").append('}').toString()
    }

}
