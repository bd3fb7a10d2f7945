/*
 * Derives a playback time from SystemClock.uptimeMillis, with pause, resume and a speed rate.
 * start fixes baseMillis, the uptime origin scaled by 1000, and getCurrentTime returns uptime
 * minus that origin. resume shifts the origin by the paused span, and a rate other than 1 shifts
 * it further on each read.
 */
package com.edu.daliai.middle.airoom.danmaku.model

import android.os.SystemClock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PlaybackClock {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var rate = 1.0f
    private var baseMillis = -1L
    private var startTime = 0
    private var pausedAt = -1L
    private var lastUptime = SystemClock.uptimeMillis()

    fun setRate(rate: Float) {
        this.rate = rate
    }

    fun pause(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 24821)
        if (result.isSupported) return result.result as Boolean
        // Returns false before start, or when start was given a time at or past the current
        // uptime, since baseMillis is then not positive.
        if (baseMillis <= 0) return false
        pausedAt = SystemClock.uptimeMillis()
        return true
    }

    fun resume(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 24822)
        if (result.isSupported) return result.result as Boolean
        if (baseMillis <= 0) return false
        if (pausedAt > 0) {
            baseMillis += (SystemClock.uptimeMillis() - pausedAt) * 1000
            lastUptime = SystemClock.uptimeMillis()
            pausedAt = 0
        }
        return true
    }

    fun start(time: Int) {
        if (PatchProxy.proxy(arrayOf(time), this, changeQuickRedirect, false, 24823).isSupported) return
        startTime = time
        baseMillis = (SystemClock.uptimeMillis() - time) * 1000
        lastUptime = SystemClock.uptimeMillis()
        pausedAt = 0
    }

    fun getCurrentTime(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 24824)
        if (result.isSupported) return result.result as Int
        // While paused, the last computed time is returned unchanged.
        if (pausedAt > 0) return startTime
        // Example: start(5000) at uptime 100000 gives baseMillis 95,000,000; at uptime 101000 with
        // rate 2 it drops by 1,000,000, so the result is 7000 instead of 6000. The rate covers the
        // whole span since the previous read.
        if (rate != 1f) baseMillis -= ((SystemClock.uptimeMillis() - lastUptime) * (rate - 1) * 1000).toLong()
        lastUptime = SystemClock.uptimeMillis()
        startTime = ((lastUptime - baseMillis / 1000)).toInt()
        return startTime
    }
}
