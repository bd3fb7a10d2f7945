/*
 * Checks that formatDuration is unaffected by a default zone west of UTC, and restores the saved
 * zone after each test.
 */
package com.edu.daliai.middle.airoom.lesson.utils

import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeFormatterTest {
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() = TimeZone.setDefault(zone)

    @Test
    fun aDeviceWestOfUtcShowsTheDurationsOwnHours() {
        // The seek bar's times on a device five hours west of UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"))
        assertEquals("01:05", TimeFormatter.formatDuration(65_000))
        // 3,725,000 ms is 1 h 2 min 5 s, so an hours field appears here, while the 65 s above had
        // none.
        assertEquals("01:02:05", TimeFormatter.formatDuration(3_725_000))
    }
}
