/*
 * Supplies the fallback BrowserConfig that getConfig returns when storage holds no browserFunction
 * value. Every flag is 0 and every list is empty, so both features stay off.
 */
package com.edu.daliai.middle.common.browser

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DefaultBrowserConfigFactory {

    val default: BrowserConfig
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 27276)
            if (result.isSupported) {
                return result.result as BrowserConfig
            }
            return BrowserConfig()
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
