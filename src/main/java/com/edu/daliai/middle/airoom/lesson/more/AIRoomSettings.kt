/*
 * Declares a settings interface annotated with AIRoom whose one method returns the config or null.
 */
package com.edu.daliai.middle.airoom.lesson.more

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(a = "AIRoom")
interface AIRoomSettings : ISettings {
    fun getAIRoomConfig(): AIRoomSettingsConfig?
}
