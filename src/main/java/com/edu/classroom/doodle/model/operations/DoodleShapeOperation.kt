package com.edu.classroom.doodle.model.operations

import com.edu.classroom.doodle.model.shapes.Shape

/** A record entry that puts a shape on the board. */
class DoodleShapeOperation(id: Long, userId: String?, time: Long, val shape: Shape) : DoodleOperationRecord(id, userId, time)
