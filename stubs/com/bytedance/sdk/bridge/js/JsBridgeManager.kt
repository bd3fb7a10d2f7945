// Stand-in for the JS bridge SDK's manager (its newer entry name): registers a module and a web view
// through the same registry as b_2.
package com.bytedance.sdk.bridge.js

import android.webkit.WebView

object JsBridgeManager {
    fun registerJsBridge(module: Any, webView: WebView) = b_2.a(module, webView)

    fun bindWebView(webView: WebView) = b_2.a(webView)
}
