/*
 * Settings interface registered under blog_settings, whose getConfig returns the current
 * BLogConfig.
 */
package com.bytedance.eai.pass.launch.business.blog

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(a = "blog_settings")
interface BLogSetting : ISettings {
    fun getConfig(): BLogConfig
}
