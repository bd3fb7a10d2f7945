/*
 * Supplies the default NtpSettingsConfig, one with no configured host list, so its hostList yields
 * the fallback. If the PatchProxy call reports isSupported, its result is returned instead.
 */
package com.edu.daliai.middle.common.bsframework.setting

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class NtpSettingsConfigFactory {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun createDefault(): NtpSettingsConfig {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27636)
        return if (result.isSupported) {
            result.result as NtpSettingsConfig
        } else {
            NtpSettingsConfig()
        }
    }

}
