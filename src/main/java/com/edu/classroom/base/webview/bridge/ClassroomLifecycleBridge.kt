/*
 * Forwards the classroom.close and classroom.pageLoad bridge calls to an optional
 * PageEventListener, then calls context.callback, so the web side gets a reply whether or not a
 * listener is set.
 */
package com.edu.classroom.base.webview.bridge

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.model.BridgeResult

class ClassroomLifecycleBridge {
    /**
     * While this is null, both events are skipped silently.
     */
    private var listener: PageEventListener? = null

    @BridgeMethod(a = "classroom.close", b = "public")
    fun close(@BridgeContext context: com.bytedance.sdk.bridge.model.c) {
        listener?.onClose()
        context.callback(BridgeResult.a.a())
    }

    @BridgeMethod(a = "classroom.pageLoad", b = "public")
    fun pageLoad(@BridgeContext context: com.bytedance.sdk.bridge.model.c) {
        listener?.onPageLoad()
        context.callback(BridgeResult.a.a())
    }

    companion object
}
