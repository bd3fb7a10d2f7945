/*
 * Provides a logger whose log title comes from a lazily built PlayerSpecInfo, tagging entries with
 * the titles "dispatcher" and "player".
 */
package com.edu.daliai.middle.airoom.core.util

import com.bytedance.eai.monitor.LogTitles
import com.edu.daliai.middle.airoom.core.LessonTracker
import kotlin.LazyThreadSafetyMode

object PlayerSpec {

    /**
     * Each getLogTitle call goes through getInfo(), so the info object is created when the first
     * title is requested.
     */
    private val dispatcher = object : AimRoomLogger(LessonTracker.tracker) {

        override fun getLogTitle(): LogTitles {
            return getInfo()
        }
    }

    /**
     * SYNCHRONIZED mode ensures that concurrent first callers share one PlayerSpecInfo instance.
     */
    private val lazyInfo = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PlayerSpecInfo()
    }

    fun getDispatcher() = dispatcher
    fun getInfo() = lazyInfo.value

    class PlayerSpecInfo : DispatcherProvider() {

        private var names: Array<String>? = null

        /**
         * Appends "player" to the parent's ["dispatcher"], giving ["dispatcher", "player"]; the
         * array is built on the first call and then reused.
         */
        override fun getTitles(): Array<String> {
            var n = names
            if (n == null) {
                n = (super.getTitles() + "player").also {
                    names = it
                }
            }
            return n
        }
    }
}
