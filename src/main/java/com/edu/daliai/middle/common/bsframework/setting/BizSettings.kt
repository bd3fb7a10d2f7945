/*
 * Declares the biz_settings entry, whose implementation returns a parsed BizConfig or null.
 */
package com.edu.daliai.middle.common.bsframework.setting

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(a = "biz_settings")
interface BizSettings : ISettings {
    fun getConfig(): BizConfig?
}
