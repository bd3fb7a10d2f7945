/*
 * Holds process-wide integer states, each stamped with SystemClock.elapsedRealtime when set, so
 * callers can ask whether a value changed recently; state and otherState stay fresh for 10
 * seconds, and lastKnownState stays fresh for 15.
 */
package com.edu.classroom.base.utils

import android.os.SystemClock

object ElapsedStateTracker {
    /**
     * JvmName fixes the getter names that Java callers use.
     */
    @get:JvmName("getState")
    var state: Int = 0
        set(newState) {
            field = newState
            stateTime = SystemClock.elapsedRealtime()
        }
    @get:JvmName("isStateFresh")
    val isStateFresh: Boolean
        get() {
            return SystemClock.elapsedRealtime() - stateTime < 10 * 1000
        }

    @get:JvmName("getOtherState")
    var otherState: Int = 0
        set(newOtherState) {
            field = newOtherState
            otherStateTime = SystemClock.elapsedRealtime()
        }
    @get:JvmName("isOtherStateFresh")
    val isOtherStateFresh: Boolean
        get() {
            return SystemClock.elapsedRealtime() - otherStateTime < 10 * 1000
        }

    @get:JvmName("getLastKnownState")
    var lastKnownState: Int = -1
        private set
    @get:JvmName("isLastKnownStateFresh")
    val isLastKnownStateFresh: Boolean
        get() {
            return SystemClock.elapsedRealtime() - lastKnownStateTime < 15 * 1000
        }
    /**
     * Because the stamps start at -1, a value that was never set counts as fresh only during the
     * first 10 seconds after boot.
     */
    private var stateTime: Long = -1
    private var otherStateTime = -1L
    private var lastKnownStateTime = -1L
}
