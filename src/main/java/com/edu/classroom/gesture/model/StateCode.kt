package com.edu.classroom.gesture.model

/**
 * What a gesture state change means for the screen.
 */
enum class StateCode {
    ON_OFF,
    STATISTICS_UPDATED,
    GESTURE_MATCH,
    GESTURE_NOT_MATCH
}
