// Stand-in for the JS bridge SDK's JsBridgeManager: keeps the bridge objects registered for each WebView
// and the public events, and takes the page's calls through a JavaScript interface on the WebView.
package com.bytedance.sdk.bridge.js

import android.app.Activity
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.bytedance.sdk.bridge.annotation.BridgeAnnotationHelper
import com.bytedance.sdk.bridge.h
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.a_2
import com.bytedance.sdk.bridge.model.c
import java.util.WeakHashMap
import org.json.JSONObject

class b_2 {
    companion object a {
        /** The name the page calls the bridge under: window.JS2NativeBridge.call(name, paramsJson, callbackId). */
        const val INTERFACE = "JS2NativeBridge"

        private val subscribers = WeakHashMap<WebView, MutableList<Any>>()
        private val events = HashSet<String>()

        /** registerEvent */
        @Synchronized
        fun a(event: String, privilege: String) {
            events.add(event)
        }

        @Synchronized
        fun isRegistered(event: String) = events.contains(event)

        /** Registers obj's bridge methods for webView; with no WebView given, obj is the WebView to delegate. */
        @Synchronized
        fun a(obj: Any, webView: WebView?) {
            if (webView == null) {
                if (obj is WebView) obj.addJavascriptInterface(Page(obj), INTERFACE)
                return
            }
            subscribers.getOrPut(webView) { mutableListOf() }.add(obj)
        }

        /** unregister */
        @Synchronized
        fun b(obj: Any, webView: WebView?) {
            subscribers[webView]?.remove(obj)
        }

        @Synchronized
        private fun find(webView: WebView, name: String): a_2? {
            subscribers[webView].orEmpty().forEach { obj ->
                BridgeAnnotationHelper.a(obj.javaClass)?.a(name)?.let { return a_2(obj, it) }
            }
            return null
        }

        /** Answers the page's call through its callback. */
        private fun reply(webView: WebView, callbackId: String, result: BridgeResult) {
            webView.post {
                webView.evaluateJavascript("window.JSBridge && JSBridge._handleMessageFromApp(" +
                    JSONObject().put("__msg_type", "callback").put("__callback_id", callbackId)
                        .put("__params", result.toJson()) + ")", null)
            }
        }

        fun activityOf(webView: WebView): Activity? {
            var context = webView.context
            while (context is ContextWrapper) {
                if (context is Activity) return context
                context = context.baseContext
            }
            return null
        }
    }

    private class Page(private val webView: WebView) {
        @JavascriptInterface
        fun call(name: String, params: String?, callbackId: String?) {
            Handler(Looper.getMainLooper()).post {
                val info = find(webView, name)
                val context = object : c {
                    override fun getActivity(): Activity? = activityOf(webView)
                    override fun callback(result: BridgeResult) = reply(webView, callbackId.orEmpty(), result)
                }
                if (info == null) {
                    context.callback(BridgeResult.a("no bridge method $name"))
                } else {
                    h.a(info, if (params.isNullOrEmpty()) JSONObject() else JSONObject(params), context)
                        ?.let { context.callback(it) }
                }
            }
        }
    }
}
