// Stand-in for the JS bridge SDK: sends an event with its data to the page in a WebView.
package com.bytedance.sdk.bridge.js.spec

import android.webkit.WebView
import org.json.JSONObject

class JsbridgeEventHelper {
    companion object a {
        fun a(eventName: String, data: JSONObject?, webView: WebView) {
            val message = JSONObject().put("__msg_type", "event").put("__event_id", eventName)
                .put("__params", data ?: JSONObject())
            webView.evaluateJavascript("window.JSBridge && JSBridge._handleMessageFromApp($message)", null)
        }
    }
}
