/*
 * Supplies log titles that nest image entries under the simple_qa title.
 */
package com.bytedance.edu.pony.lesson.simpleqa.log

import com.bytedance.eai.monitor.LogTitles

object PreloadImageTags : LogTitles {
    override fun getTitles(): Array<String> {
        return arrayOf("simple_qa", "image")
    }
}
