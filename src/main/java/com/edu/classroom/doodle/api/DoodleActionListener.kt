/*
 * Notified when an action's operation ids, possibly null, are added or removed.
 */
package com.edu.classroom.doodle.api

interface DoodleActionListener {
    fun onActionAdded(actionCode: String, operationIds: List<Int>?)
    fun onActionRemoved(actionCode: String, operationIds: List<Int>?)
}
