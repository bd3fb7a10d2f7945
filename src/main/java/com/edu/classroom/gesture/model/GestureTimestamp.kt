/*
 * Holds a start time in milliseconds and an end that stays -1 until set.
 */
package com.edu.classroom.gesture.model

open class GestureTimestamp(val startTime: Long) {
    /**
     * 结束时间 单位毫秒
     */
    var endTime = -1L
}
