/*
 * Supplies an AIRoomSettingsConfig built with its no-argument constructor, so unpatched calls each
 * get a new instance; a supported PatchProxy result is returned instead.
 */
package com.edu.daliai.middle.airoom.lesson.more

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DefaultSettingsProvider {
    fun getDefaultSettings(): AIRoomSettingsConfig {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 25643)
        if (result.isSupported) {
            return result.result as AIRoomSettingsConfig
        }

        return AIRoomSettingsConfig()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
