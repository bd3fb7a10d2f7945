package com.edu.ai.middle.study.util

import android.text.format.DateUtils
import java.util.Calendar

object DayComparator {

    /**
     * @return 0：今天, -1: past day, 1: future
     */
    fun compareWithToday(time: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time

        val today = Calendar.getInstance()
        today[Calendar.HOUR_OF_DAY] = 0
        today[Calendar.MINUTE] = 0
        today[Calendar.SECOND] = 0
        today[Calendar.MILLISECOND] = 0
        // today is local midnight. A time exactly at midnight counts as today (0), and the next
        // midnight counts as future (1).
        return if (today.timeInMillis <= calendar.timeInMillis
            && calendar.timeInMillis < today.timeInMillis +
            DateUtils.DAY_IN_MILLIS
        ) {
            0
        } else if (calendar.timeInMillis <= today.timeInMillis) {
            -1
        } else {
            1
        }
    }
}
