package com.edu.classroom.tools.handup.api

/**
 * Whether the student may raise a hand in this room.
 */
interface HandUpSetting {
    fun isEnabled(): Boolean
}
