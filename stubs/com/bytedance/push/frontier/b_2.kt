// Stand-in for the push SDK: the long-link session, keyed by the login session id.
package com.bytedance.push.frontier

import android.content.Context

class b_2 private constructor() {
    var sessionId: String? = null
        private set

    fun a(sessionId: String?) {
        this.sessionId = sessionId
    }

    fun b(sessionId: String?) {
        this.sessionId = sessionId
    }

    companion object {
        private val instance = b_2()

        @JvmStatic
        fun a(context: Context?): b_2 = instance
    }
}
