/*
 * Supplies the fallback WebViewConfig, built with its no-argument constructor.
 */
package com.bytedance.edu.pony.appsettings

/**
 * WebView 相关配置
 */
class WebViewConfigFactory {
    fun createDefault(): WebViewConfig {
        return WebViewConfig()
    }
}
