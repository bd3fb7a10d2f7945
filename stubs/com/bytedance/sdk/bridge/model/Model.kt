// Stand-in for the JS bridge SDK: a bridge call's result (BridgeResult, made by BridgeResult.a; a() code,
// b() message, c() data). The call's context is the interface c.
package com.bytedance.sdk.bridge.model

import org.json.JSONObject

class BridgeResult private constructor(val code: Int, val data: JSONObject?, val message: String?) {
    enum class CODE(val value: Int) {
        SUCCESS(1),
        ERROR(0)
    }

    fun a(): Int = code

    fun b(): String? = message

    fun c(): JSONObject? = data

    fun toJson(): JSONObject = JSONObject().put("code", code).put("data", data ?: JSONObject()).put("msg", message.orEmpty())

    companion object a {
        fun a() = BridgeResult(1, null, null)
        fun a(message: String?) = BridgeResult(0, null, message)
        fun a(data: JSONObject?, message: String? = null) = BridgeResult(1, data, message)
        fun a(message: String?, data: JSONObject?) = BridgeResult(0, data, message)
    }
}
