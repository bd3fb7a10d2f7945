/*
 * Enumerates how a game can be shown. toString returns lower-case names instead of the constant
 * names, so NOT_SUPPORT yields "not_support" and NATIVE yields "native".
 */
package com.edu.classroom.classgame.api

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

enum class GameRenderMode {

    NATIVE,
    WEB,
    NOT_SUPPORT,
    UNKNOWN;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            5833
        )
        if (patchProxyResult.isSupported) {
            // A supported patch result replaces the mapping below.
            return patchProxyResult.result as String
        }
        return when (this) {
            NATIVE -> "native"
            WEB -> "web"
            NOT_SUPPORT -> "not_support"
            UNKNOWN -> "unknown"
        }
    }
}
