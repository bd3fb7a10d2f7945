/*
 * Sender action for a trace event that adds a trace type, an index and an x, y position to the
 * base sender fields.
 */
package com.edu.classroom.doodle.model.senderaction

import edu.drariza.board.TraceType

open class TraceSenderAction(actionType: SendActionType, val traceType: TraceType, val index: Int, id: Long,
                             userId: String?,
                             boardId: String?,
                             time: Long,
                             val x: Float,
                             val y: Float) : SenderAction(actionType, id, userId, boardId, time)
