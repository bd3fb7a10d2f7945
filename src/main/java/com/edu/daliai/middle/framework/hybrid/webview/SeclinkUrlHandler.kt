/*
 * Adapts the handler made by LegalBridgeDepend.createSeclinkHandler to HybridWebView2.UrlHandler.
 * HybridWebView installs it in its init only when that handler is non-null. Each method lets a
 * Robust patch answer first and otherwise delegates to the wrapped handler.
 */
package com.edu.daliai.middle.framework.hybrid.webview

import com.bytedance.webx.seclink.a.a_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class SeclinkUrlHandler(private val seclinkHandler: a_2) : HybridWebView2.UrlHandler {
    override fun rewriteUrl(url: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 30731)
        if (result.isSupported) {
            return result.result as String
        }
        // A null rewrite leaves the URL unchanged, so the unpatched path never returns null.
        return seclinkHandler.a(url) ?: url
    }

    override fun canHandleBack(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30732)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The wrapped handler's a() and b() alone decide back handling.
        return seclinkHandler.a()
    }

    override fun onBackNavigated(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30733)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return seclinkHandler.b()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
