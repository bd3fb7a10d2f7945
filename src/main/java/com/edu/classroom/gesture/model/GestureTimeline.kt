/*
 * Tracks one gesture or gesture group over time: a start timestamp, its list of records and the
 * display flags. The three methods work out millisecond intervals from these values, and each
 * result is narrowed to Int.
 */
package com.edu.classroom.gesture.model

import com.edu.classroom.base.ntp.NtpClock

class GestureTimeline(var enabled: Boolean = false) {
    /**
     * 重复次数
     */
    var repeatCount: Int = 0

    /**
     * 动作的唯一标识
     */
    var index: Int = -1

    /**
     * 当前动作或动作组的时间戳相关数据
     */
    var timestamp: GestureTimestamp? = null

    /**
     * 当前动作组相关的所有动作
     */
    var records: MutableList<GestureRecord>? = null

    /**
     * 当前动作是否已经结束
     */
    var isFinished: Boolean = false

    /**
     * 当前的 Banner 是否显示
     */
    var isShown: Boolean = false

    /**
     * 当前的动作表情是否隐藏
     */
    var isHidden: Boolean = false

    /**
     * 当前的 Banner 是否完成显示
     */
    var isCompleted: Boolean = false

    /**
     * Gives the gap from the timeline start to the last record's start. For example, a start of
     * 1000 and a record start of 3500 give 2500. The result is Int.MAX_VALUE if either value is
     * missing.
     */
    fun getElapsedMillis(): Int {
        val lastRecord = records?.last()
        val lastTime = timestamp
        return if (lastRecord != null && lastTime != null) {
            (lastRecord.startTime - lastTime.startTime).toInt()
        } else {
            Int.MAX_VALUE
        }
    }

    /**
     * Marks the last record as consumed and returns its length; returns 0 when there is no record
     * list.
     */
    fun consumeRecordDuration(): Int {
        val lastRecord = records?.last() ?: return 0
        val duration = (lastRecord.endTime - lastRecord.startTime).toInt()
        lastRecord.consumed = true
        return duration
    }

    fun getElapsedSinceTimestamp(): Int {
        val timestamp = timestamp ?: return 0

        // An unset end (-1) is stamped with NTP time once, so later calls keep returning the same
        // value.
        if (timestamp.endTime == -1L) {
            timestamp.endTime = NtpClock.now()
        }

        return (timestamp.endTime - timestamp.startTime).toInt()
    }

}
