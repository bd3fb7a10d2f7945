/*
 * Gives LogTitles the two titles "selfqa" and "image", in that order.
 */
package com.bytedance.edu.pony.lesson.selfqa.bean

import com.bytedance.eai.monitor.LogTitles

object SelfQaImageTags : LogTitles {
    override fun getTitles(): Array<String> {
        return arrayOf("selfqa", "image")
    }
}
