/*
 * Declares the AIWare settings contract, whose item() gives the parsed AiWareSettingBean or null.
 */
package com.edu.daliai.middle.airoom.core.setting

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(a = "AIWare")
interface AiWareSetting : ISettings {

    /**
     * The implementation returns null when nothing is stored under "AIWare".
     */
    fun item(): AiWareSettingBean?
}
