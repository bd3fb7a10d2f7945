/*
 * Holds the NTP host list read from the JSON key "host" and exposes it through hostList, which
 * substitutes a fixed eight-entry list when that key was absent or null.
 */
package com.edu.daliai.middle.common.bsframework.setting

import com.google.gson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class NtpSettingsConfig(
    @SerializedName("host")
    val _host_list: List<String>? = null
) {

    // Falls back to the built-in host list when none is configured
    val hostList: List<String>
        get() {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27628)
            if (result.isSupported) {
                return result.result as List<String>
            }
            // Only null triggers the fallback; a configured empty list is returned as it is.
            return _host_list ?: listOf("", "", "", "", "", "", "", "")
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
