// Stands in for the Gecko offline-package SDK's debug tool (com.bytedance.geckox.b, short name a_2): keeps the
// debug config it is given; there is no debug panel here.
package com.bytedance.geckox.b

import android.app.Application
import com.bytedance.geckox.debug.GeckoDebugConfig

object a_2 {
    @Volatile
    var config: GeckoDebugConfig? = null
        private set

    @JvmStatic
    fun a(application: Application, debugConfig: GeckoDebugConfig) {
        config = debugConfig
    }
}
