/*
 * Writes game launch and render outcomes through a Logger2 built with "game". Each method builds a
 * Bundle with the game id, the status, an optional duration and a renderType that is "native" when
 * success is true and "web" when it is false. It then hands the Bundle to the inherited i call,
 * with an event name that differs between the two methods.
 */
package com.edu.classroom.classgame.api

import android.os.Bundle
import com.edu.classroom.base.log.Logger2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object GameLogger : Logger2("game") {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Each method first offers the call to PatchProxy; when the result is supported, the method
     * returns without logging anything.
     */
    internal fun logLaunchResult(gameAppId: String, status: Int, success: Boolean, duration: Int?) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(gameAppId, status, success, duration),
            this,
            changeQuickRedirect,
            false,
            5815
        )
        if (patchProxyResult.isSupported) {
            return
        }
        val bundle = Bundle().apply {
            putString("game_app_id", gameAppId)
            putString("renderType", if (success) {
                "native"
            } else {
                "web"
            })
            putInt("status", status)
            // A null duration leaves the key out entirely rather than writing 0.
            if (duration != null) {
                putInt("duration", duration)
            }
        }
        i("game_launch_result", bundle)
    }

    internal fun logRenderResult(gameAppId: String, status: Int, success: Boolean, duration: Int?) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(gameAppId, status, success, duration),
            this,
            changeQuickRedirect,
            false,
            5817
        )
        if (patchProxyResult.isSupported) {
            return
        }
        val bundle = Bundle().apply {
            putString("game_app_id", gameAppId)
            putInt("status", status)
            putString("renderType", if (success) {
                "native"
            } else {
                "web"
            })
            if (duration != null) {
                putInt("duration", duration)
            }
        }
        i("game_render_result", bundle)
    }
}
