/*
 * Answers AppInfoProvider queries from AppProperties, the application context and two services
 * looked up when the object is created. Channel, version codes, version name and release build
 * come from AppProperties, with the numeric codes turned into strings; the app name and aid are
 * fixed strings. isLocal compares the channel, isBoe and serverHttps ask SpProjectInfoProvider and
 * fall back to false and true when it is absent, and getDeviceId asks IBdtrackerService. Every
 * method except getAppName and getAid first asks the patch proxy.
 */
package com.edu.daliai.middle.launch.app

import android.content.pm.ApplicationInfo
import com.bytedance.news.common.service.manager.a.a_2
import com.edu.daliai.middle.common.bsframework.context.AppContextHolder
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.edu.daliai.middle.common.commonapi.project.SpProjectInfoProvider
import com.meituan.robust.ChangeQuickRedirect

class AppInfo : AppInfoProvider{

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Both services are looked up once, at construction. Either may be null, but getDeviceId
     * requires bdtrackerService and throws when it is missing.
     */
    private val bdtrackerService = a_2.a(IBdtrackerService::class)
    private val spProjectProvider = a_2.a(SpProjectInfoProvider::class)
    override fun getChannel(): String {
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30333)
        return if (patchProxy.isSupported) patchProxy.result as String else AppProperties.getInstance().channel
    }

    override fun getUpdateVersionCode(): String {
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30334)
        // updateVersionCode and versionCode are turned into strings with toString.
        return if (patchProxy.isSupported) patchProxy.result as String else AppProperties.getInstance().updateVersionCode.toString()
    }

    override fun getVersionCode(): String {
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30335)
        return if (patchProxy.isSupported) patchProxy.result as String else AppProperties.getInstance().versionCode.toString()
    }

    override fun getVersionName(): String {
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30336)
        return if (patchProxy.isSupported) patchProxy.result as String else AppProperties.getInstance().manifestVersion
    }

    override fun getAppName(): String {
        return "ai_middle"
    }

    override fun getAppCnName(): String {
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30337)
        return if (patchProxy.isSupported) patchProxy.result as String else AppNameHelper.getAppCnName()
    }

    override fun getAid(): String {
        return "YOUR_AID"
    }

    override fun isApkDebuggable(): Boolean {
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30338)
        // Tests the debuggable bit in the application flags. Flags 0x3 contain FLAG_DEBUGGABLE
        // (0x2), so they give true; flags 0x1 give false.
        return if (patchProxy.isSupported) patchProxy.result as Boolean else AppContextHolder.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    override fun getDeviceId(): String {
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30339)
        return if (patchProxy.isSupported) patchProxy.result as String else bdtrackerService!!.deviceId
    }

    override fun isLocal(): Boolean {
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30340)
        // Reads the channel through getChannel(), so a patched getChannel changes this result too.
        // Only the exact channel local_test gives true.
        return if (patchProxy.isSupported) patchProxy.result as Boolean else getChannel() == "local_test"
    }

    override fun isBoe(): Boolean {
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30341)
        // A missing SpProjectInfoProvider gives false.
        return if (patchProxy.isSupported) patchProxy.result as Boolean else spProjectProvider?.isBoe() ?: false
    }

    override fun serverHttps(): Boolean {
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30342)
        // Unlike isBoe, a missing provider here gives true.
        return if (patchProxy.isSupported) patchProxy.result as Boolean else spProjectProvider?.isServerHttps() ?: true
    }

    override fun getReleaseBuild(): String {
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30343)
        // Always asks getReleaseBuildString with false.
        return if (patchProxy.isSupported) patchProxy.result as String else AppProperties.getInstance().getReleaseBuildString(false)
    }
}
