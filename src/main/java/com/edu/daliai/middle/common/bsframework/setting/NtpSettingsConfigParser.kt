/*
 * Parses a JSON string into NtpSettingsConfig with JsonUtils.fromJson, mapping the "host" key onto
 * the host list. A null input returns null at once, and a supported PatchProxy result is returned
 * in place of parsing.
 */
package com.edu.daliai.middle.common.bsframework.setting

import com.edu.daliai.middle.common.tools.external.JsonUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class NtpSettingsConfigParser {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 解析NTP配置，json为null时返回null
     */
    fun parseNtpSettingsConfig(json: String?): NtpSettingsConfig? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(json),
            this,
            changeQuickRedirect,
            false,
            27634
        )
        // Exceptions that fromJson throws on malformed input are not caught here.
        return if (result.isSupported) {
            result.result as NtpSettingsConfig?
        } else {
            json?.let {
                JsonUtils.fromJson(
                    it,
                    NtpSettingsConfig::class.java
                )
            }
        }
    }
}
