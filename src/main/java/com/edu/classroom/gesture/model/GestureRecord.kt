package com.edu.classroom.gesture.model

/**
 * One matched interval of a gesture; endTime stays -1 while the match holds.
 */
class GestureRecord(val startTime: Long) {
    var endTime: Long = -1L
    var consumed: Boolean = false
}
