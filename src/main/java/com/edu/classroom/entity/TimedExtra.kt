/*
 * Sealed base carrying start, end and duration for timed extras such as TimedCountExtra.
 */
package com.edu.classroom.entity

sealed class TimedExtra(
    val startTime: Int,
    val endTime: Int,
    val duration: Int
)
