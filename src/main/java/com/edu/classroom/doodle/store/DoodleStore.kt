/*
 * Keeps doodle data per room and board: a DoodleManager per room, a revision lookup taking an
 * optional sync version, adding operation records, loading events with merge and sequence flags
 * into an optional listener, saving counters, and exposing a pending map.
 */
package com.edu.classroom.doodle.store

import com.edu.classroom.doodle.api.DoodleLoadListener
import com.edu.classroom.doodle.controller.DoodleManager
import com.edu.classroom.doodle.model.DoodleEvent
import com.edu.classroom.doodle.model.operations.DoodleOperationRecord

import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

interface DoodleStore {
    fun getController(roomId: String): DoodleManager
    fun getRevision(roomId: String, syncVersion: Int?): Int
    fun addOperations(roomId: String, boardId: String, dataList: ArrayList<DoodleOperationRecord>)
    fun loadOperations(roomId: String, boardId: String, eventList: ArrayList<DoodleEvent>, mergeResult: Boolean, dependSeq: Boolean, listener: DoodleLoadListener?)
    fun saveCounters(roomId: String, boardId: String, counterMap: Map<String, Int>)
    fun getPendingMap(): ConcurrentHashMap<String, ConcurrentHashMap<String, LinkedList<Int>>>
}
