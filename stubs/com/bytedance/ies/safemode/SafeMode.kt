// Stand-in for the safe-mode SDK: keeps the app's callback and the launch time; crashes go to the callback's log.
package com.bytedance.ies.safemode

import android.content.Context

interface c {
    fun a(args: Array<out String>?)
    fun a(message: String?)
    fun b(): Boolean
    fun a(): Boolean
    fun a(tag: String?, msg: String?, throwable: Throwable?)
}

class b_2 private constructor() {
    private var callback: c? = null
    var launchTime = 0L
        private set

    fun a(context: Context, callback: c) {
        this.callback = callback
    }

    fun a(time: Long) {
        launchTime = time
    }

    fun a(name: String?, crashInfo: String?, time: Long) {
        callback?.a("safemode", "crash $name at $time", null)
    }

    companion object {
        private val instance = b_2()

        @JvmStatic
        fun a(): b_2 = instance
    }
}
