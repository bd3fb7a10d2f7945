/*
 * Turns a browserFunction JSON string into a BrowserConfig through JsonUtils. A null input returns
 * null without parsing. The settings implementation gets its instance from mInstanceCreator.
 */
package com.edu.daliai.middle.common.browser

import com.edu.daliai.middle.common.tools.external.JsonUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BrowserConfigParser {

    fun parse(json: String?): BrowserConfig? {
        val result = PatchProxy.proxy(arrayOf<Any?>(json), this, changeQuickRedirect, false, 27274)
        return if (result.isSupported) {
            result.result as BrowserConfig?
        } else {
            if (json != null) JsonUtils.fromJson(
                    json,
                    BrowserConfig::class.java
            )
                    else null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
