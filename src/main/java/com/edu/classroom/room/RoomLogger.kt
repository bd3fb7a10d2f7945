/*
 * A singleton logger under the "room" tag that times room entry, exit and background stays. Its
 * timestamps are shared state, so the calls pair up: enterRoom starts the clock that endEnterRoom
 * and exitRoom measure from, and enterBackground arms the measurement that enterForeground logs
 * and clears.
 */
package com.edu.classroom.room

import android.os.Bundle
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.utils.errNo

object RoomLogger : Logger2("room") {
    private var enterTimestamp = 0L
    private var backgroundTimestamp = 0L
    private var source = ""

    fun enterRoom() {
        val bundle = Bundle().apply {
            putString("source", source)
        }
        i("enter_room_begin", bundle)
        // Stamped after the begin log. If enterRoom was never called, the timestamp is still 0 and
        // the reported durations equal the raw clock value.
        enterTimestamp = NtpClock.currentTimeMillis()
    }

    /**
     * A null error logs status 0. An ApiServerException logs -1001 with its errNo, and any other
     * throwable logs -1002 with the code from the errNo extension.
     */
    fun endEnterRoom(e: Throwable? = null) {
        val bundle = Bundle()
        if (e == null) {
            bundle.putInt("status", 0)
        } else {
            val errcode: Int
            if (e is ApiServerException) {
                bundle.putInt("status", -1001)
                errcode = e.errNo
            } else {
                bundle.putInt("status", -1002)
                errcode = e.errNo(null)
            }
            bundle.putInt("errcode", errcode)
        }
        bundle.putLong("duration", NtpClock.currentTimeMillis() - enterTimestamp)
        i("enter_room _end", bundle)
    }

    fun exitRoom() {
        val bundle = Bundle()
        bundle.putLong("duration", NtpClock.currentTimeMillis() - enterTimestamp)
        i("event_exit_room", bundle)
        // Resets source after logging, so the next entry's begin event starts from an empty value.
        source = ""
    }

    fun enterBackground() {
        QualityMonitor.enableBackground()
        backgroundTimestamp = NtpClock.currentTimeMillis()
        i("enter_background", Bundle())
    }

    fun enterForeground() {
        // A timestamp of 0 means no background was recorded, so a foreground call without a
        // preceding enterBackground logs nothing and leaves QualityMonitor unchanged. Clearing the
        // timestamp afterwards means repeated calls log only once.
        if (backgroundTimestamp == 0L) {
            return
        }
        QualityMonitor.disableBackground()
        val bundle = Bundle().apply {
            putLong("duration", NtpClock.currentTimeMillis() - backgroundTimestamp)
        }
        i("enter_foreground", bundle)
        backgroundTimestamp = 0L
    }
}
