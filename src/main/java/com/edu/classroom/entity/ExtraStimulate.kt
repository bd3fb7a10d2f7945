/*
 * Sealed base passing start, end and duration to TimedExtra and exposing count, level and delay.
 */
package com.edu.classroom.entity

sealed class ExtraStimulate(
    startTime: Int,
    endTime: Int,
    val count: Int,
    private val flag: Boolean,
    duration: Int,
    val level: Int,
    val delay: Int,
) : TimedExtra(startTime, endTime, duration) {

}
