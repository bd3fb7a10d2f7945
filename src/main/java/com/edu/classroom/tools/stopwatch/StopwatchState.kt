package com.edu.classroom.tools.stopwatch

/**
 * Whether the teacher's stopwatch runs; logged by ordinal.
 */
enum class StopwatchState {
    STOPWATCH_STATE_ON,
    STOPWATCH_STATE_OFF
}
