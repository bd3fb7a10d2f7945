/*
 * Builds the default BizConfig with its no-argument constructor. If the PatchProxy call on
 * changeQuickRedirect reports isSupported, its result is returned instead.
 */
package com.edu.daliai.middle.common.bsframework.setting

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BizConfigFactory {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun createDefault(): BizConfig {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27619)
        return if (result.isSupported) {
            result.result as BizConfig
        } else {
            BizConfig()
        }
    }

}
