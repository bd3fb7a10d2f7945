/*
 * Supplies "speech" as the single log title for this module.
 */
package com.edu.daliai.middle.airoom.speech.module

import com.bytedance.eai.monitor.LogTitles

object SpeechModule: LogTitles {
    override fun getTitles(): Array<String> {
        return arrayOf("speech")
    }
}
