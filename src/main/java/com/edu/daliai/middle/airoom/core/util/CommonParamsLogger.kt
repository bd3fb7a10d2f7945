/*
 * Merges common parameters into a map and flattens them into one string. That string is added
 * under "commonParams" to every log payload before the payload goes to the parent logger.
 */
package com.edu.daliai.middle.airoom.core.util

import com.bytedance.eai.monitor.MonitorLogger
import org.json.JSONObject

class CommonParamsLogger : MonitorLogger("aim_room") {

    private val commonParams = mutableMapOf<String, Any?>()
    private var commonParamsJson: String = ""

    fun clearCommonParams() {
        commonParams.clear()
        commonParamsJson = ""
    }

    fun putCommonParams(info: Map<String, Any?>) {
        // An empty map returns early and leaves the cached string unchanged.
        if (info.isEmpty()) {
            return
        }
        commonParams.putAll(info)
        // The string is rebuilt from the whole map after each merge, and later values replace
        // earlier ones for the same key. For example, {a=1, b=null} gives "a: 1, b: none".
        commonParamsJson = commonParams.entries.joinToString {
            "${it.key}: ${it.value?.toString() ?: "none"}"
        }
    }

    override fun log(level: Int, msg: String, obj: JSONObject?, title: Array<String>) {
        var info = obj
        if (info == null) {
            info = JSONObject()
        }
        // The key is written into the caller's own JSONObject, not a copy.
        info.put("commonParams", commonParamsJson)
        super.log(level, msg, info, title)
    }
}
