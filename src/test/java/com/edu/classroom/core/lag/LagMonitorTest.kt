/*
 * Drives the lag monitor on the paused main looper: each stall advances the fake clock, then runs
 * the ticks now due, late by the overrun.
 */
package com.edu.classroom.core.lag

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LagMonitorTest {
    private val looper = shadowOf(Looper.getMainLooper())

    /** The main thread is busy for the given time, then runs what is due. */
    private fun stall(ms: Long) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms))
        looper.idle()
    }

    @Test
    fun aTickLateByMoreThanTheThresholdCountsALagUpToTheSessionsMaximum() {
        val monitor = LagMonitor()
        monitor.configure(300, 1000, 2)
        monitor.start()

        stall(1000)
        assertEquals(0, monitor.lagCount)
        stall(1200)
        assertEquals(0, monitor.lagCount)
        // Against the 1000 ms tick, 1200 ms is 200 ms late, under the 300 threshold, while 1500 ms
        // is 500 ms late and counts; the two 2000 ms stalls would make 3, but the count holds at
        // the maximum of 2.
        stall(1500)
        assertEquals(1, monitor.lagCount)
        stall(2000)
        stall(2000)
        assertEquals(2, monitor.lagCount)

        monitor.stop()
        stall(5000)
        assertEquals(2, monitor.lagCount)
    }
}
