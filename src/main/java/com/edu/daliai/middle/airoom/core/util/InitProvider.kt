/*
 * Log title source whose only title is "init".
 */
package com.edu.daliai.middle.airoom.core.util

import com.bytedance.eai.monitor.LogTitles

open class InitProvider : LogTitles {
    override fun getTitles(): Array<String> {
        return arrayOf("init")
    }
}
