/*
 * Answers the game render bridge's questions with values from AppInfoProvider, the account service
 * and the app's files directory. Identity values are read from appInfo at each call. Every monitor
 * and tea event goes only to logcat under the GameRender tag. Native and web-view rendering are
 * both always enabled, and no HTTP proxy is given.
 */
package com.edu.daliai.middle.config.business.game

import android.app.Application
import android.util.Log
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.edu.android.cocos.render.core.BusinessPlatform
import com.edu.android.cocos.render.core.GameVersionType
import com.edu.android.cocos.render.core.RenderDepend
import com.edu.android.cocos.render.core.net.HttpRequestProxy
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.login.AccountService
import org.json.JSONObject

/**
 * What the game render bridge asks of the app: its identity, the game versions it plays and where
 * the bridge's logs and monitor events go.
 */
class GameRenderDepend(private val application: Application, private val appInfo: AppInfoProvider) : RenderDepend {

    override fun channel(): String = appInfo.channel

    override fun versionCode(): String = appInfo.versionCode

    override fun updateVersionCode(): String = appInfo.updateVersionCode

    /**
     * Install id and device id both report the app info's device id.
     */
    override fun installId(): String = appInfo.deviceId

    override fun deviceId(): String = appInfo.deviceId

    /** The signed-in user, or empty before the account service is there. */
    override fun uid(): String = ServiceLocator.getService(AccountService::class)?.uid().orEmpty()

    override fun businessPlatform(): BusinessPlatform = BusinessPlatform.NPY

    /** Debug builds play the games' latest versions. */
    override fun gameVersionType(): GameVersionType =
        if (appInfo.isApkDebuggable) GameVersionType.LATEST else GameVersionType.CURRENT

    /**
     * The user agent is name and version joined by a slash, for example App/1.2.0.
     */
    override fun miniLiteGameUa(): String = appInfo.appName + "/" + appInfo.versionName

    override fun monitorEvent(eventName: String, params: JSONObject, metrics: JSONObject, extra: JSONObject) {
        // Events are logged and not sent anywhere else.
        Log.i(TAG, "$eventName $params $metrics $extra")
    }

    override fun monitorLog(eventName: String, data: JSONObject) {
        Log.d(TAG, "$eventName $data")
    }

    override fun monitorStatus(eventName: String, status: Int, data: JSONObject) {
        Log.i(TAG, "$eventName $status $data")
    }

    override fun teaEvent(eventName: String, data: JSONObject) {
        Log.i(TAG, "$eventName $data")
    }

    override fun appName(): String = appInfo.appName

    override fun appId(): String = appInfo.aid

    /**
     * No feedback key is configured.
     */
    override fun feedbackAppKey(): String = ""

    override fun spPathPrefix(): String = "game_render"

    /**
     * The bridge's files go under the app's private files directory.
     */
    override fun pathPrefix(): String = application.filesDir.absolutePath

    override fun nativeRenderEnable(): Boolean = true

    /**
     * Web-view rendering is allowed for every url.
     */
    override fun webViewRenderEnable(url: String): Boolean = true

    /** The bridge's own HTTP client is used. */
    override fun httpRequestProxy(): HttpRequestProxy? = null

    companion object {
        private const val TAG = "GameRender"
    }
}
