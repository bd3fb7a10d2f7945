/*
 * A process-wide object that handles the same close and pageLoad names, reaching the listener
 * through a WeakReference so that this object does not keep the listener alive.
 */
package com.edu.classroom.base.webview.bridge

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.model.BridgeResult
import java.lang.ref.WeakReference

object WeakLifecycleBridge {
    /**
     * An unset reference and a listener that has already been collected both give null here, and
     * the event is then skipped.
     */
    private var listenerRef: WeakReference<PageEventListener>? = null

    @BridgeMethod(a = "classroom.close", b = "public")
    fun close(@BridgeContext context: com.bytedance.sdk.bridge.model.c) {
        listenerRef?.get()?.onClose()
        context.callback(BridgeResult.a.a())
    }

    @BridgeMethod(a = "classroom.pageLoad", b = "public")
    fun onPageVisible(@BridgeContext context: com.bytedance.sdk.bridge.model.c) {
        // Registered as classroom.pageLoad despite its Kotlin name, and it calls onPageLoad.
        listenerRef?.get()?.onPageLoad()
        context.callback(BridgeResult.a.a())
    }
}
