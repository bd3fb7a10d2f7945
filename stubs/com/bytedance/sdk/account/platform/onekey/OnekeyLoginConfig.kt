// Stand-in for the account platform SDK: the one-key login config with its event logger.
package com.bytedance.sdk.account.platform.onekey

import org.json.JSONObject

class OnekeyLoginConfig(val logger: (String, JSONObject?) -> Unit) {
    fun getDefault(debug: Boolean): OnekeyLoginConfig = this
}
