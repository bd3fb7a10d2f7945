/*
 * Supplies the settings framework with its two configurations and builds each one afresh on every
 * call. getConfig wires in the application, a new SettingsRequestService and SettingsStorage, a
 * main-process flag, BackgroundTaskExecutor, thirty minutes expressed in milliseconds, and two
 * booleans from the instance fields. getLazyConfig carries only the update version code from
 * AppInfoProvider. Both methods and the executor first let PatchProxy supply the result.
 */
package com.edu.daliai.middle.launch.business.setting

import com.bytedance.news.common.service.manager.d
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.edu.daliai.middle.common.bsframework.app.AppContextHolder
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.concurrent.Executor

class SettingsConfigProviderImpl : SettingsConfigProvider {
    private val TAG = "SettingsConfigProviderI"
    private var useOneSpForAppSettings = false
    private var closeOneSpAfterFeedShow = true
    private var useReflect = true

    override fun getConfig(): com.bytedance.news.common.settings.c {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30569)
        if (proxyResult.isSupported) {
            return proxyResult.result as com.bytedance.news.common.settings.c
        }

        // True only in the main process, so every other process builds the config with this flag
        // off.
        val storeIdc = AppContextHolder.isMainProcess()
        // The arithmetic gives 30 * 60 * 1000 = 1,800,000, which fits in an Int before toLong.
        // useReflect (true) goes to b and useOneSpForAppSettings (false) goes to c, and this class
        // never changes either field.
        val config = com.bytedance.news.common.settings.c.a_2()
            .a(AppContextHolder.getApplication())
            .a(SettingsRequestService())
            .a(SettingsStorage())
            .a(storeIdc)
            .a(BackgroundTaskExecutor)
            .a((30 * 60 * 1000).toLong())
            .b(useReflect)
            .c(useOneSpForAppSettings)
            .a()
        return config
    }

    override fun getLazyConfig(): com.bytedance.news.common.settings.e {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30570)
        if (proxyResult.isSupported) {
            return proxyResult.result as com.bytedance.news.common.settings.e
        }

        // AppInfoProvider is looked up through d.a by its class, and its update version code is
        // the one value passed to the lazy config builder.
        val updateVersionCode = d.a(AppInfoProvider::class.java)
            .getUpdateVersionCode()
        val lazyConfig = com.bytedance.news.common.settings.e.a_2()
            .a(updateVersionCode)
            .a()
        return lazyConfig
    }

    /**
     * The executor handed to the config builder. execute forwards each runnable, which may be
     * null, to com.bytedance.common.utility.b.c.a without wrapping it.
     */
    private object BackgroundTaskExecutor : Executor {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        override fun execute(runnable: Runnable?) {
            if (PatchProxy.proxy(arrayOf(runnable), this, patchRedirect, false, 30571).isSupported) {
                return
            }

            com.bytedance.common.utility.b.c.a(runnable)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
