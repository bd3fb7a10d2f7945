/*
 * Provides a logger whose log title comes from a lazily built NodeSpecInfo, tagging entries with
 * the titles "dispatcher" and "node".
 */
package com.edu.daliai.middle.airoom.core.util

import com.bytedance.eai.monitor.LogTitles
import com.edu.daliai.middle.airoom.core.LessonTracker
import kotlin.LazyThreadSafetyMode

object NodeSpec {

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
     * SYNCHRONIZED mode ensures that concurrent first callers share one NodeSpecInfo instance.
     */
    private val lazyInfo = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        NodeSpecInfo()
    }

    fun getDispatcher() = dispatcher
    fun getInfo() = lazyInfo.value

    class NodeSpecInfo : DispatcherProvider() {

        private var names: Array<String>? = null

        /**
         * Appends "node" to the parent's ["dispatcher"], giving ["dispatcher", "node"]; the array
         * is built on the first call and then reused.
         */
        override fun getTitles(): Array<String> {
            var n = names
            if (n == null) {
                n = (super.getTitles() + "node").also {
                    names = it
                }
            }
            return n
        }
    }
}
