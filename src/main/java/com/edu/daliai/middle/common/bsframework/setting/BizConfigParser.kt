/*
 * Turns a JSON string into a BizConfig through JsonUtils.fromJson. A null input returns null
 * without any parsing, and a supported PatchProxy result replaces the whole parse.
 */
package com.edu.daliai.middle.common.bsframework.setting

import com.edu.daliai.middle.common.tools.external.JsonUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BizConfigParser {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 解析配置，json为null时返回null
     */
    fun parseBizConfig(json: String?): BizConfig? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(json),
            this,
            changeQuickRedirect,
            false,
            27620
        )
        // Nothing here catches what JsonUtils.fromJson throws on malformed JSON, so any such
        // exception reaches the caller.
        return if (result.isSupported) {
            result.result as BizConfig?
        } else {
            json?.let {
                JsonUtils.fromJson(
                    it,
                    BizConfig::class.java
                )
            }
        }
    }

}
