/*
 * Sends one monitoring event per channel request to MonitorManager under "aim_channel", with a
 * status category of success or failure. Only successful requests add a duration metric.
 */
package com.edu.daliai.middle.channel.metrics

import android.os.SystemClock
import com.bytedance.eai.monitor.MonitorManager
import com.edu.daliai.middle.common.tools.tracking.EventBuilders
import com.edu.daliai.middle.common.tools.tracking.categoryMap
import com.edu.daliai.middle.common.tools.tracking.metricMap

object RequestReporter {
    /**
     * startMs must be a SystemClock.elapsedRealtime reading, since the duration is now minus
     * startMs; a start of 1000 and a now of 1250 report 250.0.
     */
    fun reportSuccess(startMs: Long) {
        MonitorManager.report(
            "aim_channel",
            EventBuilders.EventBuilder(
                "channel",
                "request"
            ).categoryMap(
                hashMapOf("status" to "success")
            ).metricMap(
                hashMapOf(
                    "request_duration" to (SystemClock.elapsedRealtime() - startMs).toDouble()
                )
            ).build()
        )
    }

    /**
     * The failure event carries only the status category and has no duration metric.
     */
    fun reportFailure(throwable: Throwable) {
        MonitorManager.report(
            "aim_channel",
            EventBuilders.EventBuilder(
                "channel",
                "request"
            ).categoryMap(
                hashMapOf("status" to "failure")
            ).build()
        )
    }
}
