/*
 * Declares the ntp_service settings entry, whose implementation returns a parsed NtpSettingsConfig
 * or null.
 */
package com.edu.daliai.middle.common.bsframework.setting

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(a = "ntp_service")
interface NtpSettings : ISettings {

    fun getNtpConfig(): NtpSettingsConfig?
}
