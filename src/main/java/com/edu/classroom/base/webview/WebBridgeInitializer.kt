/*
 * Sets up the JS bridge from settings. When web views are enabled, it builds a bridge config with
 * the name "nativeapp", installs it, and registers a chain of auth checks. In every case, it then
 * adds a UrlWhitelistAuth and registers AppBridgeModule.
 */
package com.edu.classroom.base.webview

import com.edu.classroom.base.settings.SettingsManager

import com.bytedance.sdk.bridge.j
import com.bytedance.sdk.bridge.js.auth.g
import com.bytedance.sdk.bridge.js.auth.i
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.webview.bridge.AppBridgeModule

object WebBridgeInitializer{

    /**
     * init JSBridge
     */
    fun initBridge() {
        // This bridge setup runs only while web views are enabled; the whitelist and module below
        // are always registered.
        if (SettingsManager.settings().webViewSettings().isWebViewEnabled()) {
            val config = com.bytedance.sdk.bridge.b_2.a_2()
                    .a(false)
                    .a("nativeapp")
                    .b(false)
                    .a()

            com.bytedance.sdk.bridge.e.a.a(config)
            com.bytedance.sdk.bridge.js.b.a_2.a.a(true)
            com.bytedance.sdk.bridge.js.b.a_2.a.a().add(com.bytedance.sdk.bridge.js.auth.d.a)
            com.bytedance.sdk.bridge.js.auth.c.a.a(null as g?)
            val auth = com.bytedance.sdk.bridge.js.auth.e
                    .a()
                    .a(i.a())
            com.bytedance.sdk.bridge.js.b_2.a.a(auth as j)
        }
        // Each call creates a new UrlWhitelistAuth, which reads the allowed hosts from settings at
        // that moment.
        com.bytedance.sdk.bridge.js.auth.e
                .a()
                // 前端js白名单
                .a(UrlWhitelistAuth())
        com.bytedance.sdk.bridge.js.b_2.a.a(AppBridgeModule)
    }
}
