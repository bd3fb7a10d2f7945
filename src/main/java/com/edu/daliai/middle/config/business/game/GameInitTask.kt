package com.edu.daliai.middle.config.business.game

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.edu.android.cocos.render.core.RenderManager
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider

/**
 * Starts the game render bridge (and through it the mini-game runtime) with the app's hooks.
 */
class GameInitTask : LaunchTask {
    override fun getTaskName(): String = "game"

    override fun execute(application: Application): Int {
        // The app info must be registered before this task runs.
        val appInfo = ServiceLocator.getService(AppInfoProvider::class)!!
        RenderManager.init(application, appInfo.isBoe, appInfo.isApkDebuggable, GameRenderDepend(application, appInfo))
        return 0
    }
}
