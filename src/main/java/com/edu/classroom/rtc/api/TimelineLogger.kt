/*
 * Writes room enter and exit events to the "timeline" logger. Each is an info entry whose Bundle
 * holds the NTP-synchronised time under "time". Both methods check one shared patch redirect and
 * return early when a patch has handled the call.
 */
package com.edu.classroom.rtc.api

import android.os.Bundle
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.ntp.NtpClock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object TimelineLogger : Logger2("timeline") {
    fun logEnterRoom() {
        if (PatchProxy.proxy(
                emptyArray(),
                this,
                com.edu.classroom.rtc.api.TimelineLogger.changeQuickRedirect,
                false,
                16311
            ).isSupported
        ) {
            return
        }
        val bundle = Bundle()
        // Uses the NTP clock rather than the device clock, so entry and exit times can be compared
        // with server-side times.
        bundle.putLong("time", NtpClock.getTime())
        i("enter_room", bundle)
    }

    fun logExitRoom() {
        if (PatchProxy.proxy(
                emptyArray(),
                this,
                com.edu.classroom.rtc.api.TimelineLogger.changeQuickRedirect,
                false,
                16313
            ).isSupported
        ) {
            return
        }
        val bundle = Bundle()
        bundle.putLong("time", NtpClock.getTime())
        i("exit_room", bundle)
    }


    /**
     * Shared by both logging methods. While it is null, PatchProxy lets their original bodies run.
     */
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
