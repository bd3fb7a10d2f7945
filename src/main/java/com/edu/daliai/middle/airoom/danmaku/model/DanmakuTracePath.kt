/*
 * Log title set tagging entries with both "danmaku" and "api".
 */
package com.edu.daliai.middle.airoom.danmaku.model

import com.bytedance.eai.monitor.LogTitles

object DanmakuTracePath : LogTitles {

    override fun getTitles(): Array<String> = arrayOf("danmaku", "api")

}
