/*
 * Launch task that sets up the classroom SDK once per process. It makes sure UiConfig has
 * defaults, returns early if ClassroomConfig2 already exists, and otherwise builds the config. The
 * config carries network settings from ApiHost, lazy account and id lookups through
 * ServiceLocator, app properties, a RoomTokenProvider and the class-game switches from gameConfig,
 * then goes to ClassroomSdk.init.
 */
package com.edu.daliai.middle.config.business.room

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.config.ConfigSwitch
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.core.ClassroomSdk
import com.edu.daliai.middle.airoom.lesson.token.RoomTokenProvider
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.config.app.ApiHost
import com.tt.xs.miniapphost.MiniAppManager
import io.reactivex.Single

/** Starts the classroom SDK with the app's identity, account, server and room token. */
class RoomInitTask : LaunchTask {
    /**
     * Returns 0 when a config was already present and 1 after a fresh init.
     */
    override fun execute(application: Application): Int {
        // The screens' toast, dialog, font and eye-shield hooks: the defaults, set once a process.
        if (runCatching { UiConfig.getInstance() }.isFailure) UiConfig.init(UiConfig.Builder().build())
        // The SDK's config is process-wide and set once: a process that has it keeps it.
        if (runCatching { ClassroomConfig2.getInstance() }.isSuccess) return 0
        // Throws if no AppInfoProvider is registered.
        val appInfo = ServiceLocator.getService(AppInfoProvider::class)!!
        val baseUrl = ApiHost.getBaseUrl()
        val config = ClassroomConfig2.Builder(application).apply {
            configureNetworkConfig {
                // The scheme and trailing slashes are dropped, so only the host and any path
                // remain. useHttp is true only for a plain http scheme.
                host = baseUrl.substringAfter("://").trimEnd('/')
                useHttp = baseUrl.startsWith("http://")
                isBoe = appInfo.isBoe
            }
            configureAccountInfo {
                // These lambdas look up the account service each time they are asked, so a later
                // login or logout shows up without re-init.
                userId { ServiceLocator.getService(AccountService::class)?.uid() ?: "" }
                nickName { ServiceLocator.getService(AccountService::class)?.getUserName() ?: "" }
                avatarUrl { ServiceLocator.getService(AccountService::class)?.getAvatarUrl() ?: "" }
            }
            configureAppProperty {
                // A non-numeric value becomes 0. The same applies to the version codes below.
                aid = appInfo.aid.toIntOrNull() ?: 0
                debug = appInfo.isApkDebuggable
                deviceId { appInfo.deviceId }
                installId { ServiceLocator.getService(IBdtrackerService::class)?.installId ?: "" }
                appVersion = appInfo.versionCode.toIntOrNull() ?: 0
                appBuild = appInfo.updateVersionCode.toIntOrNull() ?: 0
                appKey = appInfo.appName
                // fPID takes the aid just set above.
                fPID = aid
                channel = appInfo.channel
            }
            configureAuthConfig {
                tokenProvider = RoomTokenProvider()
            }
            configureBusinessConfig { _gameConfig = gameConfig() }
        }.build()
        ClassroomSdk.init(config)
        return 1
    }

    override fun getTaskName(): String = "room"

    companion object {
        /** The class game's settings: its runtime ships in the app, its rooms come from the classroom server. */
        fun gameConfig(): ConfigSwitch = ConfigSwitch.Builder().apply {
            // The game counts as ready once MiniAppManager has an application context.
            readyCheck = { MiniAppManager.getInst().applicationContext != null }
            // fromCallable checks the login state at subscription time, not when the config is
            // built.
            loggedInCheck = { Single.fromCallable { ServiceLocator.getService(AccountService::class)?.isLogin() == true } }
            // The SDK passes gameId, groupId, gameAppId, roomId, and they are reordered to the
            // API's roomId-first order. This uses the ClassroomConfig2 instance, which exists once
            // init has run.
            queryFn = { gameId, groupId, gameAppId, roomId ->
                ClassroomConfig2.instance.networkService.getService(GameRoomApi::class.java)
                    .requestGameRooms(roomId, gameId, gameAppId, groupId)
            }
        }.build()
    }
}
