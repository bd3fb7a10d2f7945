package com.edu.classroom.room.statistics

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * A heartbeat timer on the main looper: after [startTimer] each period ends in [handleHeartbeat]
 * and the next period starts, until it is paused or released.
 */
abstract class StatisticsBase {
    private var period = 0L
    private var released = false

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what != MSG_HEARTBEAT) return
            handleHeartbeat(msg)
            sendEmptyMessageDelayed(MSG_HEARTBEAT, period)
        }
    }

    abstract fun handleHeartbeat(m: Message)

    /** Restarts the timer with a new [periodMs]. */
    fun startTimer(periodMs: Long) {
        if (released) return
        period = periodMs
        handler.removeMessages(MSG_HEARTBEAT)
        handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, period)
    }

    fun pauseTimer() {
        handler.removeMessages(MSG_HEARTBEAT)
    }

    /** Starts the next period unless one is already running. */
    fun resumeTimer() {
        if (released || period <= 0 || handler.hasMessages(MSG_HEARTBEAT)) return
        handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, period)
    }

    fun releaseTimer() {
        released = true
        handler.removeMessages(MSG_HEARTBEAT)
    }

    companion object {
        private const val MSG_HEARTBEAT = 1
    }
}
