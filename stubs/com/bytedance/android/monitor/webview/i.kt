// Stand-in for the web page monitor SDK: takes its config and the WebView events the app forwards;
// nothing is reported.
package com.bytedance.android.monitor.webview

import android.net.http.SslError
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/** The monitor's settings; its event callback does nothing. */
open class h {
    open fun a(type: String?, eventType: Int, requestData: org.json.JSONObject?, resultData: org.json.JSONObject?) {}
}

class i private constructor() {
    /** The monitor config builder. */
    class Config {
        var settings: h? = null
            private set
        var webViewClasses: Array<String> = emptyArray()
            private set

        fun a(settings: h) = apply { this.settings = settings }
        fun a(classes: Array<String>) = apply { webViewClasses = classes }
        fun a(enabled: Boolean) = this
        fun b(enabled: Boolean) = this
        fun c(enabled: Boolean) = this
        /** The web views to watch. */
        fun a(views: Array<WebView>) = this
    }

    var config: Config? = null
        private set

    fun c() = Config()
    fun a(config: Config) { this.config = config }
    fun k(view: WebView?) {}
    fun d(view: WebView?, url: String?) {}
    fun m(view: WebView?) {}
    fun n(view: WebView?) {}
    fun l(view: WebView?) {}
    fun o(view: WebView?) {}
    fun b(view: WebView?, url: String?) {}
    fun c(view: WebView?, url: String?) {}
    fun a(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {}
    fun a(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {}
    fun a(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {}
    fun a(view: WebView?, error: SslError?) {}
    fun a(view: WebView?, progress: Int) {}

    companion object {
        private val instance = i()

        @JvmStatic
        fun a() = instance
    }
}
