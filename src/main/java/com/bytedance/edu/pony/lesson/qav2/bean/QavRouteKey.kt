/*
 * Singleton LogTitles key whose getTitles returns the one title "qav2".
 */
package com.bytedance.edu.pony.lesson.qav2.bean

import com.bytedance.eai.monitor.LogTitles

object QavRouteKey : LogTitles {
    override fun getTitles() = arrayOf("qav2")
}
