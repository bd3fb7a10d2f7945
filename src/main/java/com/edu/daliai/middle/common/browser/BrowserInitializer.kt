/*
 * Sets up two optional browser features, each gated by a flag in the browserFunction config. When
 * sec link is on, it calls the seclink package with the application context and then passes it
 * each URL from the built-in and remote allow lists. When web monitoring is on, it starts
 * HybridMonitor and passes a configuration that names HybridWebView. A null config skips both.
 */
package com.edu.daliai.middle.common.browser

import android.app.Application
import android.util.Log
import com.bytedance.android.monitor.HybridMonitor
import com.bytedance.android.monitor.webview.h
import com.bytedance.android.monitor.webview.i
import com.bytedance.news.common.settings.f
import com.edu.daliai.middle.framework.hybrid.seclink.SecLinkAllowList
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object BrowserInitializer {

    fun init(application: Application) {
        if (PatchProxy.proxy(arrayOf<Any?>(application), this, changeQuickRedirect, false, 27280).isSupported) {
            return
        }
        val bConfig = f.a(BrowserSettings::class.java).getConfig()
        if (bConfig?.useSecLink == true) {
            Log.d("", "setup sec link")
            com.bytedance.webx.seclink.a_2.a(application.applicationContext, "", "", "")

            // A set is used so that a URL found in both SecLinkAllowList.allowUrls and the remote
            // sec_link_allow_list is passed on only once. A null config at this point adds
            // nothing.
            val sLinePath = mutableSetOf<String>()
            val whiteList = SecLinkAllowList.allowUrls
            sLinePath.addAll(whiteList)
            val secLinkAllowList = f.a(BrowserSettings::class.java).getConfig()?.secLinkAllowList
                    ?: emptyList()
            sLinePath.addAll(secLinkAllowList)
            sLinePath.forEach {
                com.bytedance.webx.seclink.a_2.b(it)
            }
        }

        val monitorConfig = f.a(BrowserSettings::class.java).getConfig()
        if (monitorConfig?.useWebMonitor == true) {
            Log.d("", "setup web monitor")
            HybridMonitor.getInstance().init(application)
            i.a().a(
                    i.a()
                            .c()
                            .a(h())
                            .a(arrayOf("com.edu.daliai.middle.framework.hybrid.webview.HybridWebView"))
                            .a(true)
                            .b(true)
            )
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

}
