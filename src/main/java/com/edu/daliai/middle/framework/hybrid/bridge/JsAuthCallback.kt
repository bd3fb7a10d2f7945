package com.edu.daliai.middle.framework.hybrid.bridge

import com.bytedance.sdk.bridge.js.auth.c

/** Reports a page's bridge call that its host may not make. */
class JsAuthCallback : c.Callback {
    override fun onAuthFailed(url: String?, method: String?) {
        HybridManger.legalBridgeDepend?.reportEvent("jsb_auth_failed", null, null,
                org.json.JSONObject().put("url", url).put("method", method), "auth")
    }
}
