package com.edu.daliai.middle.config.business.game

import android.annotation.SuppressLint
import android.app.Application
import android.provider.Settings
import android.util.Log
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.edu.android.cocos.render.core.BusinessPlatform
import com.edu.android.cocos.render.core.GameVersionType
import com.edu.android.cocos.render.core.RenderDepend
import com.edu.android.cocos.render.core.net.HttpRequestProxy
import com.edu.daliai.middle.common.commonapi.login.AccountService
import org.json.JSONObject

/**
 * What the game render bridge asks of the app: its identity, the game versions it plays and where
 * the bridge's logs and monitor events go.
 */
class GameRenderDepend(private val application: Application, private val debug: Boolean) : RenderDepend {

    private val packageInfo by lazy {
        application.packageManager.getPackageInfo(application.packageName, 0)
    }

    override fun channel(): String = if (debug) "local_test" else "release"

    @Suppress("DEPRECATION")
    override fun versionCode(): String = packageInfo.versionCode.toString()

    override fun updateVersionCode(): String = versionCode()

    override fun installId(): String = deviceId()

    @SuppressLint("HardwareIds")
    override fun deviceId(): String =
        Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /** The signed-in user, or empty before the account service is there. */
    override fun uid(): String = ServiceLocator.getService(AccountService::class)?.uid().orEmpty()

    override fun businessPlatform(): BusinessPlatform = BusinessPlatform.NPY

    override fun gameVersionType(): GameVersionType = if (debug) GameVersionType.LATEST else GameVersionType.CURRENT

    override fun miniLiteGameUa(): String = "ai_middle/" + packageInfo.versionName

    override fun monitorEvent(eventName: String, params: JSONObject, metrics: JSONObject, extra: JSONObject) {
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

    override fun appName(): String = "ai_middle"

    override fun appId(): String = "YOUR_APP_ID"

    override fun feedbackAppKey(): String = ""

    override fun spPathPrefix(): String = "game_render"

    override fun pathPrefix(): String = application.filesDir.absolutePath

    override fun nativeRenderEnable(): Boolean = true

    override fun webViewRenderEnable(url: String): Boolean = true

    /** The bridge's own HTTP client is used. */
    override fun httpRequestProxy(): HttpRequestProxy? = null

    companion object {
        private const val TAG = "GameRender"
    }
}
