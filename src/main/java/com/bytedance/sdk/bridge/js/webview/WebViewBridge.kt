/*
 * Implements JsBridge on an Android WebView held only through a weak reference, so the bridge
 * never keeps the view alive. Once the view is collected, every method does nothing or returns
 * null.
 */
package com.bytedance.sdk.bridge.js.webview

import android.app.Activity
import android.webkit.ValueCallback
import android.webkit.WebView
import java.lang.ref.WeakReference

class WebViewBridge(webView: WebView) : JsBridge {

    private val webViewRef: WeakReference<WebView> = WeakReference(webView)

    override fun getActivity(): Activity? {
        val context = webViewRef.get()?.context
        if (context is Activity) {
            return context
        }
        return null
    }

    override fun getUrl(): String? {
        return webViewRef.get()?.url
    }

    override fun loadUrl(url: String) {
        webViewRef.get()?.loadUrl(url)
    }

    @Suppress("UNCHECKED_CAST")
    override fun evaluateScript(script: String, callback: Any?) {
        // Only a ValueCallback receives the script result. Any other callback value, including
        // null, runs the script and discards its result.
        if (callback is ValueCallback<*>) {
            webViewRef.get()?.evaluateJavascript(script, callback as ValueCallback<String?>)
        } else {
            webViewRef.get()?.evaluateJavascript(script, null)
        }
    }

    override fun exposeInterface(obj: Any, name: String) {
        webViewRef.get()?.addJavascriptInterface(obj, name)
    }

    fun getWebView(): WebView? = webViewRef.get()
}
