// Stand-in for the JS bridge SDK: the auth setup (e, built with i's defaults and the app's authorizers),
// its auth filters (d), and the auth failure callback (c).
package com.bytedance.sdk.bridge.js.auth

import com.bytedance.sdk.bridge.auth.a_2

class e private constructor() {
    val authorizers = mutableListOf<a_2<String>>()

    fun a(defaults: i) = this

    fun a(authorizer: a_2<String>) = apply { authorizers.add(authorizer) }

    companion object {
        @JvmStatic
        fun a() = e()
    }
}

/** The default auth settings. */
class i private constructor() {
    companion object {
        @JvmStatic
        fun a() = i()
    }
}

/** The auth filter of public methods. */
object d {
    @JvmField
    val a = Any()
}

/** The auth failure callback as the bridge takes it. */
typealias g = c.Callback

/** Where auth failures are reported. */
object c {
    interface Callback {
        fun onAuthFailed(url: String?, method: String?)
    }

    @JvmField
    val a = Holder()

    class Holder {
        var callback: Callback? = null
            private set

        fun a(callback: Callback?) {
            this.callback = callback
        }
    }
}
