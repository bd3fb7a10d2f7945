// Stand-in for the account SDK (sign-in service not rebuilt): keeps the app's config and the session cookie.
package com.ss.android.account

import com.ss.android.AccountConfigBase

object AccountSdk {
    @JvmStatic
    var config: AccountConfigBase? = null
        private set

    @JvmStatic
    fun setConfig(config: AccountConfigBase) {
        this.config = config
        config.getSecurityListener().initialize(config.getContext())
    }
}

/** The account session: a() is its cookie header. */
class f private constructor() {
    @Volatile
    var cookie: String? = null

    fun a(): String? = cookie

    companion object {
        private val instance = f()

        @JvmStatic
        fun a(): f = instance
    }
}
