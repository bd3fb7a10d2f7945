package com.edu.android.cocos.render.local

import android.app.Application
import com.edu.android.cocos.render.local.littlegame.EvHostOptionNetDependImpl
import com.tt.xs.miniapphost.MiniAppManager
import com.tt.xs.miniapphost.host.HostProvider

/**
 * Starts the mini-game runtime with the host's net option; RenderManager.init calls init by name.
 */
object NativeManager {
    @JvmStatic
    fun init(application: Application, debug: Boolean) {
        MiniAppManager.getInst().init(application)
        HostProvider.instance().setNetDepend(EvHostOptionNetDependImpl())
    }
}
