/*
 * Provides a WebView subclass that applies its settings, installs its own chrome and page clients,
 * and turns page lifecycle callbacks into monitor log entries and IPageLoadListener calls.
 * onPageStarted records the URL and clears the error flag. Either onReceivedError overload sets
 * the flag only when the failing URL equals that recorded URL, so failed subresources do not fail
 * the page. onPageFinished then reports an error or a success from the flag. Resource requests
 * pass first through innerInterceptRequest, which subclasses override to supply responses; null
 * falls back to the default handling.
 */
package com.edu.android.cocos.render.web

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import com.bytedance.common.utility.Logger
import com.bytedance.sdk.bridge.js.b_2
import com.edu.android.cocos.render.core.RenderManager
import com.edu.android.cocos.render.web.base.SSWebView
import org.json.JSONException
import org.json.JSONObject

open class HybridWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SSWebView(context, attrs) {

    /**
     * 最后一次开始加载的页面url
     */
    private var mStartUrl: String? = ""

    /**
     * 页面否有错误
     */
    private var isError = false

    /**
     * Optional receiver of start, progress, error and success events; when it is null, events are
     * only logged.
     */
    var pageLoadListener: IPageLoadListener? = null

    init {
        init(context)
        mStartUrl = ""
    }

    /**
     * The content debugging switch is static and affects every WebView in the process; here it
     * follows RenderManager.debug.
     */
    private fun init(context: Context) {
        val mDefaultWebViewChromeClient = DefaultWebChromeClient(this)
        val mWebViewClient = object : BridgeWebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Recorded so the error callbacks can tell a failure of the main page from a
                // failure of a subresource.
                mStartUrl = url
                Logger.d("onPageStarted url $url")
                onPageStart(url)
                // Cleared after onPageStart runs, so each new load starts without the previous
                // page's error.
                isError = false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A load counts as failed only if an error for the started URL arrived between
                // onPageStarted and this call.
                if (isError) onPageError(url) else onPageSuccess(url)
                Logger.d("onPageFinished $url")
            }

            // Devices below API 23 call this form; newer ones call the request-based overload
            // below, which records errors the same way.
            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                RenderManager.renderDepend.monitorLog(
                    "cocos_render_log",
                    JSONObject().apply {
                        put("error_code", errorCode)
                        put(
                            "msg",
                            "onReceivedError description $description failingUrl $failingUrl"
                        )
                    }
                )
                // TextUtils.equals treats two nulls as equal, so a null failing URL matches a null
                // start URL and marks the page as failed.
                if (TextUtils.equals(failingUrl, mStartUrl)) {
                    isError = true
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                val failingUrl = request?.url?.toString()
                RenderManager.renderDepend.monitorLog(
                    "cocos_render_log",
                    JSONObject().apply {
                        // Below API 23 the log entry stays empty, because the WebResourceError
                        // accessors need that level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            put("error_code", error?.errorCode)
                            put(
                                "msg",
                                "onReceivedError description ${error?.description} failingUrl $failingUrl"
                            )
                        }
                    }
                )

                if (TextUtils.equals(failingUrl, mStartUrl)) {
                    isError = true
                }
            }


            // A subclass response takes precedence; null passes the request on to the parent
            // client's handling.
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                return innerInterceptRequest(view, url) ?: super.shouldInterceptRequest(view, url)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(RenderManager.debug)
        }
        webChromeClient = mDefaultWebViewChromeClient
        webViewClient = mWebViewClient
        tryInitWebView()
        b_2.a.a(this, null)
    }

    private fun tryInitWebView() {
        val settings = settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content, such as images, which
            // API 21 and later block by default.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            Logger.d("SSWebSettings", "setMixedContentMode MIXED_CONTENT_COMPATIBILITY_MODE")
        }
        // Failures are logged and swallowed, so a setter that throws leaves the remaining settings
        // in this block unapplied.
        try {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = false
            settings.mediaPlaybackRequiresUserGesture = false
            // Appends a fixed token, after a space, to the default user agent string.
            settings.userAgentString = settings.userAgentString + " " + "eduappplatform/androidqwerty"
        } catch (e: Exception) {
            Logger.e("SSWebSettings", "setJavaScriptEnabled or setDomStorageEnabled failed")
        }
    }

    private fun onPageStart(url: String?) {
        RenderManager.renderDepend.monitorLog(
            "cocos_render_log",
            JSONObject().apply {
                put("msg", "hybrid_webview onPageStarted")
                put("url", url ?: "")
            }
        )
        pageLoadListener?.onPageStart(url)
    }

    /**
     * Subclass hook that returns null by default so the request keeps its default handling;
     * WebView calls it off the UI thread, so overrides must tolerate concurrent calls.
     */
    protected open fun innerInterceptRequest(
        view: WebView?,
        url: String?
    ): WebResourceResponse? {
        return null
    }

    private fun updateProgress(progress: Int) {
        pageLoadListener?.onUpdateProgress(progress)
    }

    private fun onPageError(url: String?) {
        RenderManager.renderDepend.monitorLog(
            "cocos_render_log",
            JSONObject().apply {
                put("msg", "hybrid_webview onPageFinish")
                put("result", "ERROR")
                put("url", url ?: "")
            }
        )
        pageLoadListener?.onPageError(url)
    }

    private fun onPageSuccess(url: String?) {
        RenderManager.renderDepend.monitorLog(
            "cocos_render_log",
            JSONObject().apply {
                put("msg", "hybrid_webview onPageFinish")
                put("result", "SUCCESS")
                put("url", url ?: "")
            }
        )
        pageLoadListener?.onPageSuccess(url)
    }

    /**
     * Forwards page load progress, which WebView reports from 0 to 100, to the listener through
     * updateProgress.
     */
    class DefaultWebChromeClient(private val noteWebView: HybridWebView) : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            noteWebView.updateProgress(newProgress)
        }
    }

    /**
     * Within one load, onPageStart comes first, then any number of progress updates, then exactly
     * one of onPageError or onPageSuccess for each onPageFinished call.
     */
    interface IPageLoadListener {
        fun onPageStart(url: String?)
        fun onUpdateProgress(progress: Int)

        @Throws(JSONException::class)
        fun onPageError(url: String?)

        @Throws(JSONException::class)
        fun onPageSuccess(url: String?)
    }
}
