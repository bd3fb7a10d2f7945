/*
 * Submits doodle operations, singly or as a batch keyed by action code, returning results through
 * a DoodleDataCallback; isReady and reset expose and clear its state.
 */
package com.edu.classroom.doodle.api

interface DoodleController {
    val isReady: Boolean
    fun submitBatch(roomId: String, boardId: String, actionMap: Map<String, List<Int>>, offlineWork: Boolean, callback: DoodleDataCallback)
    fun submit(roomId: String, boardId: String, actionCode: String, operations: Map<String, Int>, offlineWork: Boolean, callback: DoodleDataCallback)
    fun reset()
}
