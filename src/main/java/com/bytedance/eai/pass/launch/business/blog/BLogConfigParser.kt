/*
 * Turns stored JSON text into a BLogConfig through JsonUtils, and turns a null input into null
 * without calling JsonUtils.
 */
package com.bytedance.eai.pass.launch.business.blog

import com.edu.daliai.middle.common.tools.external.JsonUtils

class BLogConfigParser {
    fun parse(json: String?): BLogConfig? {
        return json?.let { JsonUtils.fromJson(it, BLogConfig::class.java) }
    }
}
