/*
 * Declares the settings entry keyed browserFunction; getConfig returns the BrowserConfig, or null.
 */
package com.edu.daliai.middle.common.browser

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

@Settings(a = "browserFunction")
interface BrowserSettings : ISettings {
    fun getConfig(): BrowserConfig?
}
