/*
 * WebView subclass that takes several settings from HybridManger.legalBridgeDepend: JS bridge
 * services, handing allowed URL schemes to other apps, the x-tt-env header and seclink URL
 * rewriting. The constructor installs the chrome and web clients. When the dependency returns a
 * handler, it also installs a SeclinkUrlHandler. Without a dependency, no bridge services are
 * registered and no URL handler is set. webEventCallback and applyJsbInterfaces both return this,
 * so calls can be chained. Every public method first asks Meituan Robust's PatchProxy, and a
 * supported patch result replaces the body.
 */
package com.edu.daliai.middle.framework.hybrid.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import com.bytedance.sdk.bridge.js.b_2
import com.edu.daliai.middle.framework.hybrid.HybridMarker
import com.edu.daliai.middle.framework.hybrid.bridge.HybridManger
import com.edu.daliai.middle.framework.hybrid.bridge.JsbScope
import com.edu.daliai.middle.framework.hybrid.bridge.JsbServiceLoader
import com.edu.daliai.middle.framework.hybrid.bridge.RequireScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class HybridWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : HybridWebView2(context, attrs) {

    private var webEventCallback: HybridMarker? = null

    /**
     * Built on the first URL override, not at construction, so the app's schemes are read at that
     * point. The four built-in prefixes come first and duplicates are dropped.
     */
    private val schemeAllowSet: Set<String> by lazy {
        val set = LinkedHashSet<String>()
        set.addAll(listOf("alipays:", "weixin:", "tel:", "mailto:"))
        val schemes = HybridManger.legalBridgeDepend?.getAllowedSchemes() ?: emptyList()
        set.addAll(schemes)
        set
    }

    init {
        init(context)
    }

    fun webEventCallback(callback: HybridMarker): HybridWebView {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, 30722)
        if (result.isSupported) {
            return result.result as HybridWebView
        }
        this.webEventCallback = callback
        return this
    }

    fun applyJsbInterfaces(scope: RequireScope, modules: List<String>): HybridWebView {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(scope, modules), this, changeQuickRedirect, false, 30723)
        if (result.isSupported) {
            return result.result as HybridWebView
        }
        return this.apply {
            // Without the dependency nothing is registered and the view is returned unchanged.
            if (HybridManger.legalBridgeDepend == null) {
                return@apply
            }
            when (scope) {
                // BASE passes the view to b_2.a, then registers only services whose scope is
                // GLOBAL.
                RequireScope.BASE -> {
                    b_2.a(this)
                    for (service in JsbServiceLoader.getJsbServiceLoader()) {
                        if (service.getScope() == JsbScope.GLOBAL) {
                            b_2.a(service, this)
                        }
                    }
                }
                RequireScope.REQUIRE -> {
                    b_2.a(this)
                    for (service in JsbServiceLoader.getJsbServiceLoader()) {
                        if (service.getScope() == JsbScope.GLOBAL) {
                            b_2.a(service, this)
                        } else if (service.getScope() == JsbScope.SPECIFIC) {
                            // A SPECIFIC service is registered once per matching entry, so a
                            // modules list naming "x" twice registers service "x" twice.
                            for (module in modules) {
                                if (module == service.getModuleName()) {
                                    b_2.a(service, this)
                                }
                            }
                        }
                    }
                }
                // ALL ignores both scope and modules and registers every loaded service.
                RequireScope.ALL -> {
                    b_2.a(this)
                    for (service in JsbServiceLoader.getJsbServiceLoader()){
                        b_2.a(service, this)
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun init(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 30724).isSupported) {
            return
        }
        webChromeClient = HybridWebChromeClient()

        // Allowed schemes are handed off to external apps instead of being loaded
        webViewClient = object : MonitorWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf(view, url), this, changeQuickRedirect, false, 30730)
                if (result.isSupported) {
                    return result.result as Boolean
                }

                // A case-sensitive prefix test, in insertion order. "tel:123" goes to an external
                // app, while "TEL:123" falls through to the superclass.
                for (scheme in schemeAllowSet) {
                    if (url.startsWith(scheme)) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Returns true even when no app could take the intent, so the WebView
                        // never loads a matched URL itself.
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        // Only a non-null handler from the dependency replaces the view's URL handler.
        val legalBridgeDepend = HybridManger.legalBridgeDepend
        legalBridgeDepend?.let {
            val seclinkHandler = it.createSeclinkHandler(this)
            if (seclinkHandler != null) {
                setUrlHandler(SeclinkUrlHandler(seclinkHandler))
            }
        }
    }

    override fun loadUrl(url: String) {
        if (PatchProxy.proxy(arrayOf(url), this, changeQuickRedirect, false, 30725).isSupported) {
            return
        }
        val tt_env = HybridManger.legalBridgeDepend?.getTtEnv()
        // A null or empty env loads the URL plainly. Otherwise the env is sent as the x-tt-env
        // request header through the two-argument overload, which this override does not
        // intercept.
        if (tt_env.isNullOrEmpty()) {
            super.loadUrl(url)
        } else {
            loadUrl(url, mutableMapOf("x-tt-env" to tt_env))
        }
    }

    override fun destroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30726).isSupported) {
            return
        }
        // Detaches the view from its parent first; the cast expects that parent to be a ViewGroup.
        parent?.let {
            (it as ViewGroup).removeView(this)
        }
        webEventCallback = null
        stopLoading()
        settings.apply {
            javaScriptEnabled = false
        }
        removeAllViews()
        // super.destroy runs last because a destroyed WebView must not be used, so stopLoading and
        // the settings change have to come before it.
        super.destroy()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
