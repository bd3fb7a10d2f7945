/*
 * Supplies the single simple_qa log title used to tag entries.
 */
package com.bytedance.edu.pony.lesson.simpleqa.log

import com.bytedance.eai.monitor.LogTitles

object PreloadTags : LogTitles {
    override fun getTitles(): Array<String> {
        return arrayOf("simple_qa")
    }
}
