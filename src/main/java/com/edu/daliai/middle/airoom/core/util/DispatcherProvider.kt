/*
 * Base log title whose titles array is ["dispatcher"]; subclasses append more entries.
 */
package com.edu.daliai.middle.airoom.core.util

import com.bytedance.eai.monitor.LogTitles

open class DispatcherProvider : LogTitles {
    override fun getTitles(): Array<String> {
        return arrayOf("dispatcher")
    }
}
