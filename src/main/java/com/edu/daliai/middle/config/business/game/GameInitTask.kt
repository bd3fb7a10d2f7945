package com.edu.daliai.middle.config.business.game

import android.app.Application
import android.content.pm.ApplicationInfo
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.edu.android.cocos.render.core.RenderManager

/**
 * Starts the game render bridge (and through it the mini-game runtime) with the app's hooks.
 */
class GameInitTask : LaunchTask {
    override fun getTaskName(): String = "game"

    override fun execute(application: Application): Int {
        val debug = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        RenderManager.init(application, false, debug, GameRenderDepend(application, debug))
        return 0
    }
}
