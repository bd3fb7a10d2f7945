package com.edu.android.cocos.render.local

import android.app.Application
import com.tt.xs.miniapphost.MiniAppManager

/**
 * Starts the mini-game runtime; RenderManager.init calls init by name.
 */
object NativeManager {
    @JvmStatic
    fun init(application: Application, debug: Boolean) {
        MiniAppManager.getInst().init(application)
    }
}
