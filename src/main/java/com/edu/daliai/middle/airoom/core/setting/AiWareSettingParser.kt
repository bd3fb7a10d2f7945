/*
 * Turns the raw AIWare JSON into an AiWareSettingBean with Gson, logging the input first.
 */
package com.edu.daliai.middle.airoom.core.setting

import com.edu.daliai.middle.common.tools.log.Logger2
import com.google.gson.Gson

class AiWareSettingParser {

    fun parse(settingJson: String?): AiWareSettingBean {
        Logger2.debug("zx-homework-debug", "settingJson: $settingJson")
        // Null, empty or blank input is replaced by "{}", which yields a bean whose
        // homeworkFeedback is null.
        return Gson().fromJson(settingJson?.takeIf { it.isNotBlank() } ?: "{}", AiWareSettingBean::class.java)
    }
}
