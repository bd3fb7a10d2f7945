package com.bytedance.edu.pony.lesson.qav2.bean

import com.bytedance.eai.monitor.LogTitles

/**
 * Log title of the question component's lifecycle events, under the root "qav2".
 */
object QAV2LifecycleEvent : LogTitles {
    override fun getTitles() = arrayOf("qav2", "lifecycle")
}
