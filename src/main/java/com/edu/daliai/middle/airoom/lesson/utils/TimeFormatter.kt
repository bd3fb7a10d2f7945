package com.edu.daliai.middle.airoom.lesson.utils

import java.util.Date

object TimeFormatter {
    /**
     * In whole-hour time zones, 3,725,000 ms gives 01:02:05 and 65,000 ms gives 01:05.
     */
    fun formatDuration(timeInMillis: Long): String {
        val time = Date(timeInMillis)
        val strBuilder = StringBuilder().apply {
            append(time.minutes.toString().padStart(2, '0'))
            append(":")
            val seconds = time.seconds
            append(seconds.toString().padStart(2, '0'))
        }
        // Local hours shifted back by the time zone offset; the hour part is only shown when positive
        val timeZoneOffset = time.timezoneOffset / 60
        val totalHours = (time.hours + timeZoneOffset) % 24
        if (totalHours > 0) {
            val hourPart = totalHours.toString().padStart(2, '0')
            strBuilder.insert(0, "$hourPart:")
        }
        return strBuilder.toString()
    }
}
