/*
 * Exposes two asynchronous JavaScript bridge methods, gameCycle and renderFail. Each one logs its
 * argument, passes it to an abstract method that a subclass implements, and then calls back to the
 * page with a result.
 */
package com.edu.android.cocos.render.web

import com.bytedance.common.utility.Logger
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import org.json.JSONException

abstract class WebRenderBridge {
    @BridgeMethod(
        a = "gameCycle",
        b = "public",
        c = "ASYNC"
    )
    fun gameCycle(
        @BridgeContext bridgeContext: c,
        @BridgeParam(a = "eventName") eventName: String
    ) {
        Logger.d(TAG, "gameCycle  eventName = $eventName")
        gameCycle(eventName)
        bridgeContext.callback(BridgeResult.a.a())
    }

    @BridgeMethod(
        a = "renderFail",
        b = "public",
        c = "ASYNC"
    )
    @Throws(JSONException::class)
    fun renderFail(
        @BridgeContext bridgeContext: c,
        @BridgeParam(a = "failType") failType: Int
    ) {
        Logger.d(TAG, "renderFail failType = $failType ")
        renderFail(failType)
        bridgeContext.callback(BridgeResult.a.a())
    }

    /**
     * If an implementation throws JSONException, the exception propagates out of the bridge method
     * above before the callback is sent.
     */
    @Throws(JSONException::class)
    abstract fun renderFail(failType: Int)

    /**
     * Receives the event name exactly as the page passed it.
     */
    abstract fun gameCycle(eventName: String)


}
