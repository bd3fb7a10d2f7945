// Stand-in for the multidex loader: one class path here, nothing to install.
package com.bytedance.boost_multidex

import android.content.Context

object BoostMultiDex {
    @JvmStatic
    fun install(context: Context) {}
}
