package com.edu.classroom.doodle.model.shapes

/** Names one drawn shape: who drew it and its sequence id. */
data class SeqInfo(val operator: String?, val seqId: Long)
