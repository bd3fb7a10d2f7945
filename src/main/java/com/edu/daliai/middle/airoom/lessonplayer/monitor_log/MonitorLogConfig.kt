/*
 * Builds one shared exclusion-key holder and a logger that uses it as its log titles. The holder
 * is created lazily under synchronization on first access, and it extends the parent key set with
 * "homework".
 */
package com.edu.daliai.middle.airoom.lessonplayer.monitor_log

import com.bytedance.eai.monitor.LogTitles
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.core.util.SceneDiffKeys
import kotlin.LazyThreadSafetyMode

object MonitorLogConfig {

    @JvmStatic
    val excludeList by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ExcludedKeysHolder()
    }

    @JvmStatic
    val provider = object : AimRoomLogger(LessonTracker.tracker) {
        override fun getLogTitle(): LogTitles {
            return excludeList
        }
    }


    class ExcludedKeysHolder : SceneDiffKeys() {

        /**
         * Stays null until the first getTitles call, which builds the extended array.
         */
        private var keys: Array<String>? = null

        // The parent's keys plus "homework", built once and cached.
        override fun getTitles(): Array<String> {
            return keys ?: run {
                val baseTitles = super.getTitles()
                // Array plus returns a new array, so the parent's titles stay unchanged.
                baseTitles + "homework"
            }.also { keys = it }
        }
    }
}
