/*
 * Implements BridgeService by building the bridge configuration objects and registering JavaScript
 * authorization hooks in initBridgeSDK. The lazy configuration takes the app version, name and
 * session id from the shared static legalBridgeDepend, which must be set before
 * initBridgeLazyConfig runs for those values to be filled in. Errors passed to reportErrorInfo are
 * written to the Android error log.
 */
package com.edu.daliai.middle.framework.hybrid.bridge

import android.util.Log
import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.BridgeLazyConfig
import com.bytedance.sdk.bridge.api.BridgeService
import com.bytedance.sdk.bridge.js.auth.e
import com.bytedance.sdk.bridge.js.auth.i

class HybridManger : BridgeService {

    private val TAG = "HybridManger"

    companion object {
        @JvmField
        var legalBridgeDepend: LegalBridgeDepend? = null
    }

    override fun initBridgeConfig(): BridgeConfig {
        return BridgeConfig.Builder().a(false).a("nativeapp")
                .b(false).build()
    }

    override fun initBridgeLazyConfig(): BridgeLazyConfig {
        var lazyConfig = legalBridgeDepend?.let {
            BridgeLazyConfig.Builder().a(it.getAppVersionCode())
                    .a(it.getAppVersion()).b(it.getAppName())
                    .a(true)
                    .c(it.getSessionId())
                    .build()
        }

        // A null legalBridgeDepend leaves lazyConfig null, so an empty builder result is returned
        // instead of null.
        if (lazyConfig == null) {
            lazyConfig = BridgeLazyConfig.Builder().build()
        }
        return lazyConfig;
    }

    override fun initBridgeSDK() {
        com.bytedance.sdk.bridge.js.b.a_2.a.a(true)
        com.bytedance.sdk.bridge.js.b.a_2.a.a().add(com.bytedance.sdk.bridge.js.auth.d.a)
        com.bytedance.sdk.bridge.js.auth.c.a.a(JsAuthCallback())
        com.bytedance.sdk.bridge.js.b_2.a.a(e.a().a(i.a()).a(UrlBridgeAuthorizer()))
    }

    override fun reportErrorInfo(tag: String, msg: String) {
        Log.e(TAG, "reportErrorInfo：tag = $tag   msg = $msg" + "  test")
    }
}
