// Stand-in for the AppLog SDK: the v3 event call.
package com.ss.android.common.b

import android.os.Bundle
import org.json.JSONObject

object a_2 {
    @JvmStatic
    fun a(event: String, params: JSONObject?) {
        com.ss.android.common.applog.AppLog.onEvent(event, params)
    }

    @JvmStatic
    fun a(event: String, params: Map<String, Any?>) = a(event, JSONObject(params))

    @JvmStatic
    fun a(event: String, params: Bundle) =
        a(event, JSONObject().also { json -> params.keySet().forEach { json.put(it, params.get(it)) } })
}
