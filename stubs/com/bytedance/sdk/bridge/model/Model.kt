// Stand-in for the JS bridge SDK: a bridge call's result (BridgeResult, made by BridgeResult.a) and
// context (c: the page's activity and web view, and the callback that answers the page).
package com.bytedance.sdk.bridge.model

import android.app.Activity
import android.webkit.WebView
import org.json.JSONObject

class BridgeResult private constructor(val code: Int, val data: JSONObject?, val message: String?) {
    fun toJson(): JSONObject = JSONObject().put("code", code).put("data", data ?: JSONObject()).put("msg", message.orEmpty())

    companion object a {
        fun a() = BridgeResult(1, null, null)
        fun a(message: String?) = BridgeResult(0, null, message)
        fun a(data: JSONObject?, message: String? = null) = BridgeResult(1, data, message)
        fun a(message: String?, data: JSONObject?) = BridgeResult(0, data, message)
    }
}

class c(val activity: Activity?, val webView: WebView?, private val answer: (BridgeResult) -> Unit) {
    fun callback(result: BridgeResult) = answer(result)
}
