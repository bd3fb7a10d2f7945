// Stand-in for the Npth crash SDK: reports a caught exception (logged here).
package com.bytedance.crash.f

object a_2 {
    @JvmStatic
    fun a(e: Throwable?) {
        android.util.Log.w("Npth", "caught", e)
    }
}
