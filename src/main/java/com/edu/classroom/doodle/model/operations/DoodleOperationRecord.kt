package com.edu.classroom.doodle.model.operations

/** One entry of a board's drawing record: who did it, when. */
open class DoodleOperationRecord(val id: Long, val userId: String?, val time: Long)
