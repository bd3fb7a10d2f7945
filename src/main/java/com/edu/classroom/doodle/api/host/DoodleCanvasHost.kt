/*
 * Extends DoodleHost with canvas input (scroll deltas, touch events, tool actions), replaces the
 * drawn operations with a DoodleAction list, and reads or clears a nested concurrent map of
 * pending integer lists.
 */
package com.edu.classroom.doodle.api.host

import android.view.MotionEvent

import com.edu.classroom.doodle.model.action.DoodleAction

import edu.drariza.board.ActionType

import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

interface DoodleCanvasHost : DoodleHost {
    fun onScroll(dx: Int, dy: Int)
    fun onTouch(event: MotionEvent)
    fun onAction(actionType: ActionType, enabled: Boolean)

    fun setOperations(operations: List<DoodleAction>)

    fun getPendingOperations(): ConcurrentHashMap<String, ConcurrentHashMap<String, LinkedList<Int>>>
    fun clearPending()
}
