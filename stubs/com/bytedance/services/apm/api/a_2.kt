// Stand-in for the APM ensure API: its short-named calls log what they are given.
package com.bytedance.services.apm.api

import android.util.Log

object a_2 {
    @JvmStatic
    fun a(t: Throwable?) {
        Log.e("ensure", "not reach here", t)
    }

    @JvmStatic
    fun b() {
        Log.e("ensure", "not reach here")
    }
}
