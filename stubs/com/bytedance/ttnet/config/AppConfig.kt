// Stand-in for TTNet: its app config; URLs pass unchanged (no host rewriting here).
package com.bytedance.ttnet.config

import android.content.Context

class AppConfig private constructor() {
    var sendByCronet = false
        private set

    fun b(enabled: Boolean) {
        sendByCronet = enabled
    }

    /** The URL as it is to be sent. */
    fun g(url: String): String = url

    companion object {
        private val instance = AppConfig()

        @JvmStatic
        fun a(context: Context?) = instance
    }
}
