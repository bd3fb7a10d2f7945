package com.edu.classroom.core.lag

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import org.json.JSONObject
import javax.inject.Inject

/**
 * Watches the main thread while a classroom screen is open: every [interval] ms it posts a tick to
 * the main looper and counts a lag when the tick runs more than [threshold] ms late. Each lag is
 * reported to the SDK monitor, at most [maxCount] times a session.
 */
@ClassroomScope
class LagMonitor @Inject constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private var threshold = 300L
    private var interval = 1000L
    private var maxCount = 10
    private var running = false
    private var postedAt = 0L

    var lagCount = 0
        private set

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            val delay = SystemClock.uptimeMillis() - postedAt - interval
            if (delay > threshold && lagCount < maxCount) {
                lagCount++
                SdkMonitorReporter.reportEvent(
                    "classroom_lag",
                    JSONObject().put("count", lagCount),
                    JSONObject().put("delay", delay)
                )
            }
            schedule()
        }
    }

    fun configure(threshold: Long, interval: Long, maxCount: Int) {
        this.threshold = threshold
        this.interval = interval
        this.maxCount = maxCount
    }

    fun start() {
        if (running) return
        running = true
        lagCount = 0
        schedule()
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }

    private fun schedule() {
        postedAt = SystemClock.uptimeMillis()
        handler.postDelayed(tick, interval)
    }
}
