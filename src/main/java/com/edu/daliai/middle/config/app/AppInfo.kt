/*
 * Implements AppInfoProvider by gathering app facts from several sources: fixed strings,
 * AppProperties for channel and version data, the process context for the debuggable flag, the
 * tracker service for the device id, and SpProjectInfoProvider for the environment flags. Both
 * services are looked up once, when an instance is built, not on each call.
 */
package com.edu.daliai.middle.config.app

import android.content.Context
import android.content.pm.ApplicationInfo
import com.bytedance.eai.pass.launch.app.AppProperties
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.edu.daliai.middle.common.commonapi.project.SpProjectInfoProvider
import com.edu.daliai.middle.config.ResourceIds

class AppInfo : AppInfoProvider {
    /**
     * May be null; getDeviceId asserts it non-null, so a missing tracker service throws there.
     */
    private val bdtrackerService = ServiceLocator.getService(IBdtrackerService::class)

    /**
     * May be null; isBoe then falls back to false and serverHttps to true, meaning online over
     * HTTPS.
     */
    private val spProjectProvider = ServiceLocator.getService(SpProjectInfoProvider::class)

    override fun getAppName(): String {
        return "ai_middle"
    }

    /** The setting "app.aid" (a system property), when given, is the app id the release carries. */
    override fun getAid(): String {
        System.getProperty("app.aid")?.let { return it }
        return "YOUR_APP_ID"
    }

    override fun getChannel(): String {
        return AppProperties.getInstance().getChannel()
    }

    override fun getUpdateVersionCode(): String {
        return AppProperties.getInstance().updateVersionCode.toString()
    }

    override fun getVersionCode(): String {
        return AppProperties.getInstance().versionCode.toString()
    }

    override fun getVersionName(): String {
        return AppProperties.getInstance().versionName
    }

    override fun getAppCnName(): String {
        return AppName.appName
    }

    override fun isApkDebuggable(): Boolean {
        val context: Context = ProcessInfo.getContext()
        // Masks FLAG_DEBUGGABLE out of the application flags; any nonzero result means debuggable.
        return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    override fun getDeviceId(): String {
        return bdtrackerService!!.getDeviceId()
    }

    override fun isLocal(): Boolean {
        // channel here is getChannel(), which is the channel from AppProperties.
        return channel == "local_test"
    }

    override fun isBoe(): Boolean {
        return spProjectProvider?.isBoe() ?: false
    }

    override fun serverHttps(): Boolean {
        return spProjectProvider?.isServerHttps() ?: true
    }

    override fun getReleaseBuild(): String {
        return AppProperties.getInstance().describe(false)
    }

    /**
     * The launcher icon doubles as the update notification icon.
     */
    override fun getUpdateNotifyIcon(): Int {
        return ResourceIds.DrawableIds.ic_launcher
    }
}
