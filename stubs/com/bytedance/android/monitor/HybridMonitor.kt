// Stand-in for the hybrid monitor SDK: started by the app; nothing is reported.
package com.bytedance.android.monitor

import android.app.Application

class HybridMonitor private constructor() {
    var started = false
        private set

    fun init(application: Application) {
        started = true
    }

    companion object {
        private val instance = HybridMonitor()

        @JvmStatic
        fun getInstance() = instance
    }
}
