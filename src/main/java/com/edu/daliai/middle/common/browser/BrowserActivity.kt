/*
 * Shows a web page in a HybridWebView inside an activity, driven by the BrowserParams passed to
 * setParams. initLayout sets the layout, initListeners finds and configures the web view and sets
 * the title, and shouldRestoreState loads the URL. initListeners must run before
 * shouldRestoreState, onBackPressed or onDestroy, because they all use the lateinit webView it
 * assigns. Back presses move through the page history before leaving the activity, and onDestroy
 * destroys the view. Every method first passes its arguments to PatchProxy and returns early when
 * the result reports itself supported.
 */
package com.edu.daliai.middle.common.browser

import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.framework.hybrid.HybridMarker
import com.edu.daliai.middle.framework.hybrid.bridge.RequireScope
import com.edu.daliai.middle.framework.hybrid.webview.HybridWebView
import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class BrowserActivity : BaseActivity(), HybridMarker {

    // region Route Arguments

    class BrowserParams(
            @SerializedName("url")
            private val url: String,

            @SerializedName("title")
            private val title: String?,

            @SerializedName("schema_extra_params")
            private var schemaExtraParams: Map<String, String>?
    ) {

        /**
         * 页面加载的 url 地址
         */
        fun getUrl() = url

        /**
         * 页面的标题
         */
        fun getTitle() = title

        // region Override

        override fun equals(other: Any?): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 27263)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // The identity test returns early. Otherwise other must be a BrowserParams whose url,
            // title and extra map are all equal, so a null other gives false.
            return this === other ||
                    (other is BrowserParams &&
                            this.url == other.url &&
                            this.title == other.title &&
                            this.schemaExtraParams == other.schemaExtraParams)
        }

        override fun hashCode(): Int {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27262)
            if (result.isSupported) {
                return result.result as Int
            }
            // This combines the field hashes with 31 as the multiplier and stays consistent with
            // equals. A null title or map adds 0: for a url hash of 5 with both null, the result
            // is (5*31+0)*31+0 = 4805.
            return (url.hashCode() * 31 + (title?.hashCode() ?: 0)) * 31 + (schemaExtraParams?.hashCode()
                    ?: 0)
        }

        override fun toString(): String {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27261)
            if (result.isSupported) {
                return result.result as String
            }
            return "BrowserParams(url=$url, title=$title, schemaExtraParams=$schemaExtraParams)"
        }


        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        // endregion
    }

    /**
     * This stays null until setParams is called. With no params, initListeners sets no title and
     * shouldRestoreState loads nothing.
     */
    private var params: BrowserParams? = null

    fun setParams(params: BrowserParams?) {
        this.params = params
    }

    // endregion


    // region Override

    private lateinit var webView: HybridWebView

    override fun initLayout() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27250).isSupported) {
            return
        }
        setContentView(R.layout.browser_activity)
    }

    override fun initListeners() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27251).isSupported) {
            return
        }
        // This assigns the lateinit field. Any read of webView before this line throws
        // UninitializedPropertyAccessException.
        webView = findViewById(R.id.webView)
        webView.configureWebSettings()
        // The title text is replaced only when params exist and the title is neither null nor
        // empty.
        params?.getTitle()?.takeIf { it.isNotEmpty() }?.also { setTitleText(it) }
    }

    override fun shouldRestoreState(savedInstanceState: Bundle?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 27252)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A null params object or an empty url skips loading, but the method still returns true.
        val url = params?.getUrl() ?: ""
        if (url.isNotEmpty()) {
            // The URL is loaded with RequireScope.BASE and an empty list as the extra interface
            // argument.
            webView.webEventCallback(this@BrowserActivity)
                    .applyJsbInterfaces(RequireScope.BASE, emptyList())
                    .loadUrl(url)
        }
        return true
    }

    private fun WebView.configureWebSettings() {
        // Because this is an extension function, the WebView receiver goes in the argument array
        // and the activity is passed as the patch target.
        if (PatchProxy.proxy(arrayOf<Any?>(this), this@BrowserActivity, changeQuickRedirect, false, 27253).isSupported) {
            return
        }
        val settings = this.settings
        // mixedContentMode only exists from API 21, which is why the version check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // If something throws part-way, the earlier settings stay applied. For example, a null
        // AppInfoProvider makes the !! throw after JavaScript, DOM storage and the three
        // file-access switches are set, so the user agent and the debugging flag stay unchanged.
        try {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = false
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false

            val provider = com.bytedance.news.common.service.manager.a.a_2.a(AppInfoProvider::class)!! as AppInfoProvider
            settings.userAgentString = String.format("", settings.userAgentString, provider.appName,
                    provider.updateVersionCode)
            // This is a static call, so it switches debugging for every WebView in the process,
            // following provider.isLocal.
            WebView.setWebContentsDebuggingEnabled(provider.isLocal)
        } catch (e: Exception) {
            com.bytedance.article.common.monitor.stack.b_2.a(e, "tryInitWebView")
            Logger2.error("SSWebSettings", "setJavaScriptEnabled or setDomStorageEnabled failed")
        }
    }

    override fun onBackPressed() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27254).isSupported) {
            return
        }
        // History is used up first, so the activity only closes once the page has nothing to go
        // back to.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27255).isSupported) {
            return
        }
        super.onDestroy()
        webView.destroy()
    }

    // endregion

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
