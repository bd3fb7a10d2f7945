/*
 * Singleton LogTitles key whose getTitles returns the one title "explain".
 */
package com.bytedance.edu.pony.lesson.qav2.bean

import com.bytedance.eai.monitor.LogTitles

object ExplainRouteKey : LogTitles {
    override fun getTitles() = arrayOf("explain")
}
