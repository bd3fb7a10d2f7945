/*
 * Exposes two methods to a game page through bridge annotations. sendAppLog forwards a named event
 * and its JSON params to the subclass's reportEvent. touchEmptyZone replays a tap on the shared
 * GestureHub. Each method calls the bridge context callback only after its work has run, so the
 * page gets its reply after the side effect.
 */
package com.edu.classroom.classgame.ui

import android.view.MotionEvent
import com.bytedance.common.utility.Logger
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.edu.classroom.base.ui.GestureHub
import org.json.JSONObject

abstract class ClassGameBridge(private val gestureDetectHelper: GestureHub) {

    @BridgeMethod(a = "sendAppLog", b = "public", c = "ASYNC")
    fun sendAppLog(@BridgeContext bridgeContext: c,
                   @BridgeParam(a = "eventName") eventName: String,
                   @BridgeParam(a = "params") params: JSONObject) {
        Logger.d("GameBridge", "sendAppLog eventName = $eventName data = $params")
        reportEvent(eventName, params)
        bridgeContext.callback(BridgeResult.a())
    }

    /**
     * Subclasses decide where logged events go. It is called synchronously from sendAppLog, before
     * the callback is sent.
     */
    abstract fun reportEvent(eventName: String, params: JSONObject)

    @BridgeMethod(a = "touchEmptyZone", b = "public", c = "ASYNC")
    fun touchEmptyZone(@BridgeContext bridgeContext: c, @BridgeParam(a = "eventName") eventName: String) {
        // Feed a synthetic tap (down + up at a fixed point) to the gesture helper
        val downEvent = MotionEvent.obtain(200L, 300L, MotionEvent.ACTION_DOWN, 15F, 10F, 0)
        // Down is dispatched before up so the helper sees a complete press. Both events share
        // times and coordinates, so the press has zero duration and no movement.
        gestureDetectHelper.dispatchTouchEvent(downEvent)
        val upEvent = MotionEvent.obtain(200L, 300L, MotionEvent.ACTION_UP, 15F, 10F, 0)
        gestureDetectHelper.dispatchTouchEvent(upEvent)
        bridgeContext.callback(BridgeResult.a())
    }
}
