/*
 * Wraps a WebView so that page starts, progress, errors and finishes reach one PageLoadListener
 * and are also passed to the monitor object returned by i.a(). The constructor calls initWebView,
 * which installs PageClient and ProgressChromeClient, applies settings, registers the JS bridge
 * and, if settings allow, turns on monitoring. PageClient records the URL given to onPageStarted.
 * Errors for that same URL set the shared fields hasError, errorCode and errorMessage, which
 * onPageFinished reads to pick the callback. Subclasses can change behaviour through the open
 * notify hooks, applySettings, interceptRequest and onPageLoaded.
 */
package com.edu.classroom.base.webview

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.android.monitor.webview.i
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.log.AppLogger
import com.edu.classroom.base.settings.SettingsManager

/**
 * WebView that reports each page load to pageLoadListener, sending onError instead of
 * onPageFinished when the started page failed.
 */
open class ClassroomWebView(context: Context, attrs: AttributeSet?) : BaseWebView(context, attrs) {

    companion object {
        private const val TAG = "ClassroomWebView"
    }

    /**
     * Both clients are assigned only inside initWebView, so an override of initWebView that skips
     * super leaves them uninitialized.
     */
    private lateinit var chromeClient: ProgressChromeClient
    private lateinit var viewClient: PageClient


    var pageLoadListener: PageLoadListener? = null

    /**
     * Load state shared by PageClient callbacks: onPageStarted resets it, recordError sets it, and
     * onPageFinished reads it.
     */
    private var hasError = false
    private var errorMessage: String? = null
    /**
     * Starts as 0 rather than null, and is overwritten only when recordError matches the started
     * URL.
     */
    private var errorCode: Int? = 0

    /**
     * Runs during construction, so any subclass override of initWebView, applySettings or
     * enableDefaultMonitor executes before the subclass's own property initializers.
     */
    init {
        initWebView(context)
    }

    open fun initWebView(context: Context) {
        chromeClient = ProgressChromeClient(this)
        viewClient = PageClient()
        // Remote contents debugging is turned on only when the logger is in debug mode and the
        // device runs API 19 or higher.
        if (Logger.debug() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        setWebChromeClient(chromeClient)
        setWebViewClient(viewClient)
        initWebSettings()
        val webview = this
        // Init JSBridge code
        com.bytedance.sdk.bridge.js.b_2.a.a(webview, null)

        // This is open so a subclass can replace the default monitoring setup, for example by
        // calling enableWebViewMonitor with its own tag.
        enableDefaultMonitor()
        i.a().k(webview)
    }

    open fun enableDefaultMonitor() {
        enableWebViewMonitor()
    }

    /**
     * Returns before building any config when the courseware setting is off. When tag is null, the
     * class's fully qualified name is used as the container name.
     */
    fun enableWebViewMonitor(tag: String? = null) {
        val enable = SettingsManager.get().coursewareSettings().isWebViewMonitorEnabled()
        if (!enable) return

        val webViewContainer = tag ?: "com.edu.classroom.base.webview.ClassroomWebView"
        val webViewConfig = i.a().c()
        webViewConfig
            .a(WebViewMonitorCallback())
            .a(arrayOf(webViewContainer))
            .a(arrayOf<WebView>(this))
            .a(enable)
            .b(true)
            .c(false)
        i.a().a(webViewConfig)
    }

    override fun loadUrl(url: String) {
        // The URL is reported to the monitor before the load begins, for both loadUrl overloads.
        i.a().d(this, url)
        super.loadUrl(url)
    }

    override fun loadUrl(url: String, headers: MutableMap<String, String>) {
        i.a().d(this, url)
        // toMap copies the caller's mutable headers into a read-only map before they are handed to
        // the base class.
        super.loadUrl(url, headers.toMap())
    }

    /**
     * Appends the marker with no separator, and only once. For example, "...Safari/537.36" becomes
     * "...Safari/537.36bytededu/android", while a string that already contains the marker is
     * returned unchanged. If settings is null, the result is just the marker.
     */
    private fun buildUserAgent(): String {
        val userAgentString: String = settings?.userAgentString ?: ""
        val customUA = "bytededu/android"
        if (!userAgentString.contains(customUA)) {
            return "$userAgentString$customUA"
        }
        Logger.d(TAG, "initCustomUAString customUA:$customUA")
        return userAgentString
    }

    /**
     * Mixed content is allowed in compatibility mode on API 21 and above. applySettings is wrapped
     * so that a failure is reported and logged instead of aborting construction.
     */
    private fun initWebSettings() {
        val webSetting = settings
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSetting.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            Logger.d("SSWebSettings", "setMixedContentMode MIXED_CONTENT_COMPATIBILITY_MODE")
        }
        try {
            applySettings(webSetting)
        } catch (e: Exception) {
            com.bytedance.article.common.monitor.stack.b_2.a(e, "tryInitWebView")
            Logger.e("SSWebSettings", "setJavaScriptEnabled or setDomStorageEnabled failed")
        }
    }

    /**
     * The user agent is set last; buildUserAgent reads the agent currently on settings, so the
     * marker is appended to the existing value.
     */
    open fun applySettings(settings: WebSettings?) {
        settings?.javaScriptEnabled = true
        settings?.domStorageEnabled = true
        settings?.allowFileAccess = false
        settings?.mediaPlaybackRequiresUserGesture = false
        settings?.userAgentString = buildUserAgent()
        AppLogger.i("initWebViewSetting userAgentString:" + settings?.userAgentString)

    }


    open fun notifyPageStarted(url: String?) {
        pageLoadListener?.onPageStarted(url)
    }

    open fun notifyProgress(newProgress: Int) {
        pageLoadListener?.onProgressChanged(newProgress)
    }

    /**
     * Only errorText, which is the page URL, reaches the listener. errorCode and errorMessage are
     * available only to overrides of this method.
     */
    open fun notifyError(errorText: String?, errorCode: Int?, errorMessage: String?) {
        pageLoadListener?.onError(errorText)
    }

    open fun notifyPageFinished(url: String?) {
        pageLoadListener?.onPageFinished(url)
    }

    /**
     * Returning null makes shouldInterceptRequest fall back to the default WebViewClient
     * behaviour.
     */
    open fun interceptRequest(view: WebView?, urlString: String?): WebResourceResponse? = null
    /**
     * Called after every onPageFinished, whether the page failed or not.
     */
    open fun onPageLoaded(url: String?) {}

    inner class PageClient : WebViewClient() {

        // 当前页面是否有错误，还没产生onPageFinished之前有效 startedUrl == url

        private var startedUrl: String? = null

        private fun recordError(failingUrl: String?, errorCode: Int?, description: String?) {
            //必须在onPageStarted --> onReceiveError --> onFinished的调用顺序后置位error，否则finished的时候会和start的设置相冲突
            if (startedUrl != null && startedUrl == failingUrl) {
                hasError = true
                this@ClassroomWebView.errorCode = errorCode
                errorMessage = description
            }
        }

        /**
         * The listener is told before hasError is reset. startedUrl is then replaced, so errors
         * from an earlier load no longer match.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Logger.d("onPageStarted url $url")

            i.a().b(view, url)
            notifyPageStarted(url)
            hasError = false
            startedUrl = url
        }

        /**
         * hasError is not cleared here; it stays set until the next onPageStarted resets it.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            i.a().c(view, url)
            if (hasError) {
                notifyError(url, errorCode, errorMessage)
            } else {
                notifyPageFinished(url)
            }
            onPageLoaded(url)
            Logger.d("onPageFinished $url")
        }

        /**
         * Legacy overload. It always records the error, with no API-level check.
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            i.a().a(view, errorCode, description, failingUrl)
            AppLogger.i(TAG + " onReceivedError", Bundle().apply {
                putInt("error_code", errorCode)
                putString("url", failingUrl)
                putString("msg", "onReceivedError description $description failingUrl $failingUrl")
            })
            recordError(failingUrl, errorCode, description)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }

        /**
         * On API 23 and below, only the monitor sees the error; logging and recordError run only
         * above M. A missing error code is logged as -1.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            i.a().a(view, request, error)
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                val url = request?.url?.toString()
                AppLogger.i(TAG + " onReceivedError", Bundle().apply {
                    putInt("error_code", error?.errorCode ?: -1)
                    putString("url", url)
                    putString("msg", "onReceivedError description ${error?.description}  failingUrl $url")
                })
                recordError(request?.url?.toString(), error?.errorCode, error?.description?.toString())
            }
        }

        /**
         * HTTP errors are logged and sent to the monitor but never reach recordError. A main page
         * that returns, for example, 404 therefore still ends with notifyPageFinished.
         */
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                val url = request?.url?.toString()
                AppLogger.i(TAG + " onReceivedHttpError", Bundle().apply {
                    putInt("error_code", errorResponse?.statusCode ?: -1)
                    putString("url", url)
                    putString("msg", "onReceivedError description ${errorResponse?.reasonPhrase}  failingUrl $url")
                })
                i.a().a(view, request, errorResponse)
            }
        }

        override fun shouldInterceptRequest(view: WebView?, urlString: String?): WebResourceResponse? {
            // A non-null response from the subclass hook takes precedence over the default
            // handling.
            return this@ClassroomWebView.interceptRequest(view, urlString) ?: super.shouldInterceptRequest(view, urlString)
        }

    }

    /**
     * A nested, not inner, class, so it needs the owning view passed in to forward progress.
     */
    class ProgressChromeClient(private val owner: ClassroomWebView) : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            owner.notifyProgress(newProgress)
        }

    }


    /**
     * For each load, callbacks arrive in this order: onPageStarted, then any number of progress
     * updates, then either onPageFinished or onError, chosen by whether the started URL failed.
     */
    interface PageLoadListener {

        fun onPageStarted(url: String?)

        fun onProgressChanged(newProgress: Int)

        fun onPageFinished(url: String?)

        fun onError(url: String?)

    }
}
