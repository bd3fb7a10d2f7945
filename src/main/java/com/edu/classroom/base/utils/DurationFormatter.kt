/*
 * Formats a millisecond duration as [h:]mm:ss and drops leftover milliseconds; e.g. 3,725,000
 * gives 1:02:05 and 125,000 gives 02:05.
 */
package com.edu.classroom.base.utils

fun formatDuration(duration: Long): String {
    var durationValue = duration
    val hour = durationValue / 3_600_000L
    durationValue -= hour * 3600_000
    val min = durationValue / 60_000L
    durationValue -= min * 60_000
    val sec = durationValue / 1000L

    val stringBuilder = StringBuilder()
    // Hours appear only when above zero and are not padded.
    if (hour > 0) {
        stringBuilder.append(hour.toString() + ":")
    }
    stringBuilder.append(String.format("%02d:", min))
            .append(String.format("%02d", sec))
    return stringBuilder.toString()
}
