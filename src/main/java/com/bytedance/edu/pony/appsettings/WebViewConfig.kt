package com.bytedance.edu.pony.appsettings

/**
 * WebView 相关配置: the "webview_settings" value, parsed from its JSON; no reader takes a field yet.
 */
class WebViewConfig
