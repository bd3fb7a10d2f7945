package com.edu.classroom.pk.core

/**
 * Told after each room status whether the competition mode may have changed.
 */
interface PKStateListener {
    fun onRoomReady()
}
