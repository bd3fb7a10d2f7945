/*
 * Log title set that tags entries with the single title "danmaku".
 */
package com.edu.daliai.middle.airoom.danmaku.model

import com.bytedance.eai.monitor.LogTitles

object DanmakuPath : LogTitles {

    override fun getTitles(): Array<String> = arrayOf("danmaku")

}
