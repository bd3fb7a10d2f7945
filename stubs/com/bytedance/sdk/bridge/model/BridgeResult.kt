// Stand-in for the JS bridge SDK: the reply of a bridge call (a() code, b() message, c() data).
package com.bytedance.sdk.bridge.model

import org.json.JSONObject

class BridgeResult(private val code: Int, private val msg: String?, private val data: JSONObject?) {
    enum class CODE(val value: Int) {
        SUCCESS(1),
        ERROR(0)
    }

    fun a(): Int = code

    fun b(): String? = msg

    fun c(): JSONObject? = data

    fun toJson(): JSONObject = JSONObject().put("code", code).put("msg", msg ?: "").put("data", data ?: JSONObject())

    companion object a {
        /** createSuccessEmptyResult */
        fun a(): BridgeResult = BridgeResult(CODE.SUCCESS.value, "success", null)

        fun a(data: JSONObject?): BridgeResult = BridgeResult(CODE.SUCCESS.value, "success", data)

        fun a(msg: String?): BridgeResult = BridgeResult(CODE.ERROR.value, msg, null)
    }
}
