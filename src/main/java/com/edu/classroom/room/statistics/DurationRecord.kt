package com.edu.classroom.room.statistics

import com.edu.classroom.base.ntp.NtpClock

/**
 * One stretch of watched video: from play position [startPos] to the last position seen, and the
 * wall-clock time spent from [stayStart] until it was closed.
 */
class DurationRecord(private val startPos: Int, private val stayStart: Long) {
    private var endPos = startPos
    private var stayEnd = 0L

    fun updateEndPos(pos: Int) {
        if (!isClosed()) endPos = pos
    }

    fun isClosed(): Boolean = stayEnd > 0

    fun close() {
        stayEnd = NtpClock.currentTimeMillis()
    }

    fun startPos(): Int = startPos

    fun endPos(): Int = endPos

    fun stayStart(): Long = stayStart

    fun stayEnd(): Long = stayEnd
}
