/*
 * Decides whether a URL may call the JS bridge. It rejects an empty URL, a URL the bridge's own
 * check refuses, or missing auth info. Auth info equal to "public" is always accepted. Any other
 * URL passes only when its host matches a configured host or one of its subdomains.
 */
package com.edu.classroom.base.webview

import android.net.Uri
import android.text.TextUtils
import com.edu.classroom.base.settings.SettingsManager

class UrlWhitelistAuth : com.bytedance.sdk.bridge.auth.a_2<String>() {

    /**
     * A copy of the allowed hosts taken at construction; later settings changes are not seen by
     * this instance.
     */
    private val allowedHosts: MutableSet<String>

    init {
        val settings = SettingsManager.settings().webViewSettings().getAllowedHosts()
        this.allowedHosts = HashSet<String>().apply { addAll(settings) }
    }

    override fun a(url: String?, bridgeAuthInfo: com.bytedance.sdk.bridge.f?): Boolean {
        if (url.isNullOrEmpty()) return false
        if (!com.bytedance.sdk.bridge.js.c.a_2.b(url)) return false
        if (bridgeAuthInfo == null) return false

        val authInfo = bridgeAuthInfo.c() ?: return false
        if (authInfo == "public") {
            return true
        }

        try {
            val u = Uri.parse(url)
            val host = u.host ?: return false
            // the host itself or any of its subdomains is allowed
            return allowedHosts.any { TextUtils.equals(host, it) || host.endsWith(".$it") }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        return false
    }
}
