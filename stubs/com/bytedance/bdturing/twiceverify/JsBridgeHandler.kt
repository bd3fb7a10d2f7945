// Stand-in for the captcha SDK's bridge module of the verify page: the page's result ends the pending
// verification through VerifyManager's callback.
package com.bytedance.bdturing.twiceverify

import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam

class JsBridgeHandler {
    @BridgeMethod("verifyResult")
    fun verifyResult(@BridgeParam("code") code: Int, @BridgeParam("message") message: String?) {
        val callback = VerifyManager.getInstance().callback ?: return
        if (code == 0) callback.onSuccess() else callback.onError(code, message)
    }
}
