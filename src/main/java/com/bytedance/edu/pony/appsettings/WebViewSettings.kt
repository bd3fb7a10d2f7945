/*
 * Declares the settings interface tagged webview_settings, whose single getter returns the WebView
 * configuration or null.
 */
package com.bytedance.edu.pony.appsettings

import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.Settings

/**
 * WebView 相关配置
 */
@Settings(a = "webview_settings")
interface WebViewSettings : ISettings {

  fun getWebViewConfig(): WebViewConfig?
}
