/*
 * Turns a JSON string into a WebViewConfig through JsonUtils, and returns null without parsing
 * when the input is null.
 */
package com.bytedance.edu.pony.appsettings

import com.edu.daliai.middle.common.tools.external.JsonUtils

/**
 * WebView 相关配置
 */
class WebViewConfigParser {
    fun parse(from: String?): WebViewConfig? {
        return if (from == null) null else JsonUtils.fromJson(from, WebViewConfig::class.java)
    }
}
