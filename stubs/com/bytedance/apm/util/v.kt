// Stands in for the APM SDK's thread helper (com.bytedance.apm.util, short name v).
package com.bytedance.apm.util

import android.os.Looper

object v {
    /** Whether the caller runs on the main thread. */
    @JvmStatic
    fun a(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
