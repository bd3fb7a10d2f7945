/*
 * Turns a JSON string into an AIRoomSettingsConfig through JsonUtils, unless PatchProxy returns a
 * supported result first.
 */
package com.edu.daliai.middle.airoom.lesson.more

import com.edu.daliai.middle.common.tools.external.JsonUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SettingsConfigParser {
    fun parseSettings(config: String?): AIRoomSettingsConfig? {
        val result = PatchProxy.proxy(arrayOf(config), this, changeQuickRedirect, false, 25641)
        if (result.isSupported) {
            return result.result as AIRoomSettingsConfig?
        }
        // A null config skips parsing and yields null; any other string is handed to
        // JsonUtils.fromJson unchanged.
        return config?.let {
            JsonUtils.fromJson(it, AIRoomSettingsConfig::class.java)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
