package com.edu.daliai.middle.airoom.core.util

import com.bytedance.eai.monitor.LogTitles

/**
 * Base title "base"; the channel and communication tags append their own title to it.
 */
open class BaseLogTitles : LogTitles {
    override fun getTitles(): Array<String> {
        return arrayOf("base")
    }
}
