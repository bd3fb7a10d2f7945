/*
 * Carries TimedExtra timing with the start time fixed at zero, plus level and duration2.
 */
package com.edu.classroom.entity

class CountStimulate(
    val duration2: Int,
    endTime: Int,
    private val limit: Int,
    val level: Int,
    private val extra: Int,
    duration: Int,
) : TimedExtra(0, endTime, duration) {

}
