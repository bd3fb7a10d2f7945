/*
 * A WebView subclass that wraps most platform calls in a try/catch that swallows exceptions and
 * returns a fixed fallback (false, null, 100 or 1). Each constructor first passes the context
 * through createCompatContext, then hands the view to i.a().k. Loads, reloads, back steps, destroy
 * and attach also pass the view to other i.a() methods before the platform call runs. URLs sent by
 * loadUrl and postUrl go through filterUrl, which may rewrite them through AppConfig and then
 * through the optional UrlHandler set by setUrlHandler. That same handler also gates canGoBack and
 * is notified before goBack runs.
 */
package com.edu.daliai.middle.framework.hybrid.webview

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.android.monitor.webview.i
import com.bytedance.ttnet.config.AppConfig
import com.edu.daliai.middle.framework.hybrid.whitelist.UrlFilterHelper

open class HybridWebView2 : WebView {
    /**
     * Optional hook. While it is null, filterUrl applies no handler rewrite and canGoBack uses
     * only the platform answer.
     */
    private var urlHandler: UrlHandler? = null

    companion object WebViewContextHelper {

        /**
         * Lives in the companion object so it can be called inside the super(...) argument, before
         * the instance exists. It returns base unchanged except on API 21–22 (from LOLLIPOP up to
         * but not including M), where it returns a context built from an empty Configuration.
         */
        fun createCompatContext(base: Context): Context {
            var ctx = base;
            // Android 5.x WebView needs a fresh configuration context
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ctx = ctx.createConfigurationContext(Configuration())
            }
            return ctx;
        }
    }



    /**
     * All three constructors wrap the context the same way and call init after super, so every
     * instance is registered through i.a().k however it is created.
     */
    constructor(context: Context) : super(createCompatContext(context)) {
        init()
    }

    constructor(context: Context, attributes: AttributeSet?) : super(createCompatContext(context), attributes) {
        init()
    }

    constructor(context: Context, attributes: AttributeSet?, defStyle: Int) : super(createCompatContext(context), attributes, defStyle) {
        init()
    }

    private fun init() {
        i.a().k(this)
    }

    fun setUrlHandler(urlHandler: UrlHandler?) {
        this.urlHandler = urlHandler
    }


    /**
     * Exceptions from the platform are discarded, so the caller gets no signal that the call
     * failed.
     */
    override fun setNetworkAvailable(networkUp: Boolean) {
        try {
            super.setNetworkAvailable(networkUp)
        } catch (e: Exception) {

        }
    }

    /**
     * The URL is filtered before i.a().d and the platform see it, so both receive the rewritten
     * value. Any exception, including one from filterUrl or from the handler's rewriteUrl,
     * silently cancels the load.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        try {
            val filterUrl = filterUrl(url)
            i.a().d(this, filterUrl)
            super.loadUrl(filterUrl, additionalHttpHeaders)
        } catch (e: Exception) {

        }
    }

    override fun loadUrl(url: String) {
        try {
            val filterUrl = filterUrl(url)
            i.a().d(this, filterUrl)
            super.loadUrl(filterUrl)
        } catch (e: Exception) {

        }
    }

    /**
     * POST targets are filtered the same way as in loadUrl, but unlike loadUrl nothing is passed
     * to i.a().
     */
    override fun postUrl(url: String, postData: ByteArray) {
        try {
            super.postUrl(filterUrl(url), postData)
        } catch (e: Exception) {

        }
    }

    /**
     * Inline content is not filtered: neither loadData nor loadDataWithBaseURL sends its base or
     * history URL through filterUrl.
     */
    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        try {
            super.loadData(data, mimeType, encoding)
        } catch (e: Exception) {

        }
    }

    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        try {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        } catch (e: Exception) {

        }
    }

    override fun stopLoading() {
        try {
            super.stopLoading()
        } catch (e: Exception) {

        }
    }

    /**
     * i.a().m runs before the platform reload, so if it throws, the reload is skipped.
     */
    override fun reload() {
        try {
            i.a().m(this)
            super.reload()
        } catch (e: Exception) {

        }
    }

    /**
     * With a handler set, going back is allowed only when both the handler and the history agree.
     * For example, handler false with history available gives false. Without a handler the
     * platform answer is used as is, and an exception yields false.
     */
    override fun canGoBack(): Boolean {
        try {
            val handler = urlHandler
            return if (handler != null) {
                handler.canHandleBack() && super.canGoBack()
            } else {
                super.canGoBack()
            }
        } catch (e: Exception) {
            //ignore
        }
        return false
    }

    /**
     * The handler is told before the history step. An exception from the handler skips both
     * i.a().n and super.goBack.
     */
    override fun goBack() {
        try {
            urlHandler?.onBackNavigated()
            i.a().n(this)
            super.goBack()
        } catch (e: Exception) {
        }
    }

    override fun canGoForward(): Boolean {
        try {
            return super.canGoForward()
        } catch (e: Exception) {

        }
        return false
    }

    override fun goForward() {
        try {
            super.goForward()
        } catch (e: Exception) {

        }
    }

    override fun canGoBackOrForward(steps: Int): Boolean {
        try {
            return super.canGoBackOrForward(steps)
        } catch (e: Exception) {

        }
        return false
    }

    override fun goBackOrForward(steps: Int) {
        try {
            super.goBackOrForward(steps)
        } catch (e: Exception) {

        }
    }

    /**
     * Returns null on failure, which callers cannot tell apart from having no page.
     */
    override fun getUrl(): String? {
        try {
            return super.getUrl()
        } catch (e: Exception) {

        }
        return null
    }


    override fun getOriginalUrl(): String? {
        try {
            val url = super.getOriginalUrl()

            if (url != null && url.startsWith("data:text/html")) {
                val superUrl = super.getUrl()
                if (superUrl != null && superUrl.startsWith("file://")) {
                    return superUrl
                }
            }
            return url
        } catch (e: Exception) {

        }
        return null
    }

    /**
     * On failure this reports 100, the top of the platform's 0–100 scale, so a failing view reads
     * as fully loaded.
     */
    override fun getProgress(): Int {
        try {
            return super.getProgress()
        } catch (e: Exception) {

        }
        return 100
    }

    /**
     * Falls back to 1 rather than 0 when the platform call throws.
     */
    override fun getContentHeight(): Int {
        try {
            return super.getContentHeight()
        } catch (e: Exception) {

        }
        return 1
    }

    override fun clearCache(includeDiskFiles: Boolean) {
        try {
            super.clearCache(includeDiskFiles)
        } catch (e: Exception) {

        }
    }

    override fun clearFormData() {
        try {
            super.clearFormData()
        } catch (e: Exception) {

        }
    }

    override fun clearHistory() {
        try {
            super.clearHistory()
        } catch (e: Exception) {

        }
    }

    /**
     * The client and listener setters swallow failures, so a caller cannot tell whether its client
     * or listener was installed.
     */
    override fun setWebViewClient(client: WebViewClient) {

        try {
            super.setWebViewClient(client)
        } catch (e: Exception) {

        }
    }

    override fun setDownloadListener(listener: DownloadListener?) {

        try {
            super.setDownloadListener(listener)
        } catch (e: Exception) {

        }
    }

    override fun setWebChromeClient(client: WebChromeClient?) {

        try {
            super.setWebChromeClient(client)
        } catch (e: Exception) {

        }
    }


    override fun setBackgroundColor(color: Int) {
        try {
            super.setBackgroundColor(color)
        } catch (e: Exception) {

        }
    }

    override fun computeScroll() {
        try {
            super.computeScroll()
        } catch (e: Exception) {

        }
    }

    /**
     * Catches Throwable, not just Exception, so errors raised during touch handling are swallowed
     * too and the event is reported as unhandled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            return super.onTouchEvent(event)
        } catch (e: Throwable) {

        }
        return false
    }


    /**
     * Unlike most overrides, destroy and onAttachedToWindow are not wrapped, so exceptions here
     * propagate. i.a() is called before the platform step in both.
     */
    override fun destroy() {
        i.a().l(this)
        super.destroy()
    }

    override fun onAttachedToWindow() {
        i.a().o(this)
        super.onAttachedToWindow()
    }

    /**
     * Works in two stages. First, if a context exists and UrlFilterHelper.shouldFilter accepts the
     * URL, it is replaced by AppConfig.a(context).g. Then the UrlHandler, if one is set, may
     * rewrite that result; without a handler the first-stage value is returned.
     */
    private fun filterUrl(url: String): String {
        var realUrl = url
        context?.run {
            if (UrlFilterHelper.shouldFilter(realUrl)) {
                realUrl = AppConfig.a(this).g(realUrl)
            }
        }

        realUrl = this.urlHandler?.rewriteUrl(realUrl) ?: realUrl
        return realUrl
    }


    /**
     * Lets the host control back navigation and rewrite outgoing URLs. It is installed through
     * setUrlHandler and may be replaced or cleared at any time.
     */
    public interface UrlHandler {
        /*true 意味着消耗了后退事件，不再进行默认处理*/
        fun canHandleBack(): Boolean

        fun onBackNavigated(): Boolean
        /**
         * Receives the URL after the AppConfig stage; its return value is exactly what loadUrl and
         * postUrl send.
         */
        fun rewriteUrl(url: String): String
    }


}
