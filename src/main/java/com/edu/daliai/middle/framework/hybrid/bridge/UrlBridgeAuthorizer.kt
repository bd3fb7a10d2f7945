/*
 * Decides whether a page URL may call a JS bridge method. The checks run in order. The URL must be
 * non-empty and pass the bridge SDK's own test. A "public" auth type passes at once. Otherwise the
 * URL host must equal an entry in allowedHosts or be a subdomain of one.
 */
package com.edu.daliai.middle.framework.hybrid.bridge

import android.net.Uri
import android.text.TextUtils
import com.bytedance.sdk.bridge.auth.a_2
import com.bytedance.sdk.bridge.f
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class UrlBridgeAuthorizer : a_2<String>() {

    private val allowedHosts: Set<String>

    /**
     * Built once per instance. legalBridgeDepend must already be set or the !! throws, and the set
     * drops duplicates shared by the built-in and app-supplied lists.
     */
    init {
        val legalHosts = HybridManger.legalBridgeDepend!!.getLegalHosts()
        val hosts = HashSet<String>()
        hosts.addAll(BridgeHostConfig.allowedHosts)
        hosts.addAll(legalHosts)
        allowedHosts = hosts
    }

    override fun a(url: String?, uri: f?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(url, uri), this, changeQuickRedirect, false, 30708)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (url.isNullOrEmpty()) {
            return false
        }
        if (!com.bytedance.sdk.bridge.js.c.a_2.b(url)) {
            return false
        }
        if (uri == null) {
            return false
        }
        val authType = uri.c() ?: return false
        if ("public" == authType) {
            return true
        }

        try {
            // legal js_bridge host check
            val host = Uri.parse(url)?.host ?: return false
            for (allowedHost in allowedHosts) {
                // With "example.com" allowed, "example.com" and "m.example.com" pass, but
                // "badexample.com" fails because the suffix match needs a leading dot.
                if (TextUtils.equals(host, allowedHost) ||
                        host.endsWith(".$allowedHost")) {
                    return true
                }
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
