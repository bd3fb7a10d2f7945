/*
 * Each createLogger call returns a new logger with id "app_base_log", and every such logger
 * reports the one shared tags object.
 */
package com.bytedance.eai.pass.launch.business.log

import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorActionLogger

object AppBaseLog {

    val tags by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DefaultLogTags() }

    fun createLogger(): MonitorActionLogger {
        return AppLogSink("app_base_log")
    }

    private class AppLogSink(id: String) : MonitorActionLogger(id) {

        override fun getLogTitle(): LogTitles {
            return tags
        }
    }

    class DefaultLogTags : LogTitles {

        private var cachedTags: Array<String>? = null

        override fun getTitles(): Array<String> {
            // Builds the titles array on the first call and returns that same array afterwards.
            return cachedTags ?: arrayOf("application", "lifecycle").apply {
                cachedTags = this
            }
        }
    }
}
