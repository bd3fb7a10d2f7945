/*
 * Helpers with no shared state: finding the Activity behind a View by unwrapping contexts, sending
 * a named bridge event to a handler object either inline or on the main thread, and mapping a
 * version string to a GameVersionType.
 */
package com.edu.android.cocos.render.local

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

import com.bytedance.sdk.bridge.h
import com.bytedance.sdk.bridge.model.a_2
import com.bytedance.sdk.bridge.model.c
import com.edu.android.cocos.render.core.GameVersionType
import com.edu.android.cocos.render.core.MainThreadExecutor

import org.json.JSONObject

object Utils {

    fun getViewActivity(view: View?): Activity? {
        if (view == null) return null
        var context: Context? = view.context
        // Unwraps ContextWrapper layers through baseContext until an Activity appears. A context
        // that is not a wrapper ends the search for this context.
        while (!(context == null || context !is ContextWrapper)) {
            when (context) {
                is Activity -> return context
                else -> context = context.baseContext
            }
        }

        // The view's own context held no Activity, so each ancestor that is a View is tried the
        // same way. Parents that are not Views give a null context and are skipped.
        var parent = view.parent
        while (parent != null) {
            val view = parent as? View
            context = view?.context
            while (!(context == null || context !is ContextWrapper)) {
                when (context) {
                    is Activity -> return context
                    else -> context = context.baseContext
                }
            }
            parent = parent.parent
        }
        return null;
    }

    fun callNativeBridgeMethod(
        context: c, eventName: String, params: JSONObject?, bridge: Any
    ) {
        val idlBridgeMethod =
            NativeBridgeManager.getSubscriberInfo(bridge.javaClass).a(eventName)
        // If this bridge's class has no entry for the event name, the event is dropped and no
        // callback runs.
        if (idlBridgeMethod != null) {
            val thread = idlBridgeMethod.d()
            val handleInfo = a_2(bridge, idlBridgeMethod)
            // With "SYNC", a non-null result of h.a.a goes to context.callback. Any other value
            // posts the call to the main thread, and its result is discarded.
            if (thread == "SYNC") {
                h.a.a(handleInfo, params, context)?.run {
                    context.callback(this)
                }
            } else {
                MainThreadExecutor.execute {
                    h.a.a(handleInfo, params, context)
                }
            }
        }
    }

    internal fun changeToVersionType(type: String?): GameVersionType {
        return when {
            // Null, empty and any value other than LATEST.value (compared ignoring case) all give
            // CURRENT.
            type == null || type.isEmpty() -> {
                GameVersionType.CURRENT
            }
            type.equals(GameVersionType.LATEST.value, true) -> {
                GameVersionType.LATEST
            }
            else -> {
                GameVersionType.CURRENT
            }
        }
    }
}
