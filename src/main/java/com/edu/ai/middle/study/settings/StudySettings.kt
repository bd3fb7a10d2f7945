/*
 * Settings interface registered under the key study_settings; its getConfig result may be null.
 */
package com.edu.ai.middle.study.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(a = "study_settings")
interface StudySettings : ISettings {

    fun getConfig(): StudyConfig?
}
