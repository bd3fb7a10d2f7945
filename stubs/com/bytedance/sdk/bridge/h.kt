// Stand-in for the JS bridge SDK: calls one bridge method, filling @BridgeContext and @BridgeParam arguments.
package com.bytedance.sdk.bridge

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.a_2
import com.bytedance.sdk.bridge.model.c
import org.json.JSONObject

class h {
    companion object a {
        /** Runs the method; answers its result when it returns a BridgeResult. */
        fun a(info: a_2, params: JSONObject?, context: c): BridgeResult? {
            val method = info.method.a()
            val args = method.parameterAnnotations.mapIndexed { index, annotations ->
                val type = method.parameterTypes[index]
                when {
                    annotations.any { it is BridgeContext } -> context
                    else -> {
                        val name = annotations.filterIsInstance<BridgeParam>().firstOrNull()?.a
                        argument(type, name?.let { params?.opt(it) })
                    }
                }
            }
            return method.invoke(info.subscriber, *args.toTypedArray()) as? BridgeResult
        }

        private fun argument(type: Class<*>, value: Any?): Any? = when (type) {
            String::class.java -> value?.toString() ?: ""
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> (value as? Number)?.toInt() ?: value?.toString()?.toIntOrNull() ?: 0
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> (value as? Number)?.toLong() ?: 0L
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> value == true || value == "true"
            JSONObject::class.java -> value as? JSONObject ?: JSONObject()
            else -> value
        }
    }
}
