/*
 * Gives LogTitles the single title "selfqa", which SelfQaImageTags extends with "image".
 */
package com.bytedance.edu.pony.lesson.selfqa.bean

import com.bytedance.eai.monitor.LogTitles

/**
 * 课堂问答相关常量
 */
object SelfQaTags : LogTitles {

    override fun getTitles(): Array<String> {
        return arrayOf("selfqa")
    }
}
