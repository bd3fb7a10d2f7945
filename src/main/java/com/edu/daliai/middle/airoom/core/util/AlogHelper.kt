/*
 * Uploads ALog files for a time window that ends now. The upload is skipped with a warning when
 * ALog has no config. The window is computed in milliseconds and converted to seconds for the
 * upload call. FlushCallback, which is handed to that call, flushes ALog and forces sharding, then
 * pauses for one second.
 */
package com.edu.daliai.middle.airoom.core.util

import android.text.TextUtils
import com.bytedance.apm.a.e
import com.bytedance.apm.b_2
import com.edu.daliai.middle.common.tools.log.Logger2
import com.ss.android.agilelogger.ALog

object AlogHelper {

    fun uploadRecentLogs(hours: Int) {
        val curTimestamp = System.currentTimeMillis()
        // The multiplication runs in Long because of the 3600000L literal, so it cannot overflow
        // Int. For example, 2 hours puts the start 7,200,000 ms before now.
        uploadLogRange(curTimestamp - hours * 3600000L, curTimestamp)
    }

    private fun uploadLogRange(startTimeStamp: Long, endTimeStamp: Long) {
        if (ALog.sConfig == null || TextUtils.isEmpty(ALog.sConfig.f())) {
            Logger2.warn("ALogHelper", "[uploadAlogInternal] Error : ${if (ALog.sConfig == null) "ALog.sConfig is null" else "Alog logDirPath is empty!"}")
            return
        }
        // Timestamps are passed in seconds
        b_2.a(ALog.sConfig.f(), startTimeStamp /(1000), endTimeStamp /(1000),"aiRoomALog", FlushCallback)
    }

    /**
     * Any exception is printed and swallowed, so the one-second sleep is skipped when an exception
     * occurs.
     */
    object FlushCallback : e {
        override fun a() {
            try {
                Logger2.debug("quillrun-LessonALogHelper.uploadAlogInternal()", "flush")
                ALog.flush()
                ALog.forceLogSharding()
                Thread.sleep(1000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
