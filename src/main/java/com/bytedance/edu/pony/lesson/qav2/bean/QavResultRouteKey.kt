/*
 * Singleton LogTitles key whose getTitles returns "qav2" then "result".
 */
package com.bytedance.edu.pony.lesson.qav2.bean

import com.bytedance.eai.monitor.LogTitles

object QavResultRouteKey : LogTitles {
    override fun getTitles() = arrayOf("qav2", "result")
}
