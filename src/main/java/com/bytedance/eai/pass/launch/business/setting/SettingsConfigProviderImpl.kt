/*
 * Builds the two config objects handed out through SettingsConfigProvider. getConfig creates a new
 * config on each call. It wires in the process context, SettingsStorageFactory, SettingsFetcher,
 * SettingsLogger, the main-process flag and ThreadExecutor. getLazyConfig carries the app's
 * updateVersionCode. SharedPreferencesStorage reads getConfig back when it opens its preferences.
 */
package com.bytedance.eai.pass.launch.business.setting

import android.content.Context
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import java.util.concurrent.Executor

class SettingsConfigProviderImpl : SettingsConfigProvider {

    private val TAG = "SettingsConfigProviderI"

    private var useOneSpForAppSettings = false

    private var closeOneSpAfterFeedShow = true

    /**
     * useReflect (true) and useOneSpForAppSettings (false) are only read in getConfig and never
     * reassigned here, so every config gets these values.
     */
    private var useReflect = true

    /**
     * Executor that runs each command through com.bytedance.common.utility.a.c.a.
     */
    object ThreadExecutor : Executor {
        override fun execute(command: Runnable?) {
            com.bytedance.common.utility.a.c.a(command)
        }
    }

    override fun getConfig(): com.bytedance.news.common.settings.c {
        val isMainProcess = com.edu.daliai.middle.common.bsframework.app.ProcessInfo.isMainProcess()
        // The refresh duration below is 30 * 60 * 1000L = 1,800,000 ms, which is 30 minutes.
        val config = com.bytedance.news.common.settings.c.a_2()
                .a(com.edu.daliai.middle.common.bsframework.app.ProcessInfo.getContext())
                .a(SettingsStorageFactory())
                .a(SettingsFetcher())
                .a(SettingsLogger())
                // 传入当前是否是主进程
                .a(isMainProcess)
                // 传入当前自己使用的线程池对象
                .a(ThreadExecutor)
                // 设置默认大版本更新刷新时长，单位：毫秒
                .a(30 * 60 * 1000L)

                .b(useReflect)
                .c(useOneSpForAppSettings)
                .a()
        return config
    }

    override fun getLazyConfig(): com.bytedance.news.common.settings.e {
        val updateVersionCode = com.bytedance.news.common.service.manager.d.a(AppInfoProvider::class.java).updateVersionCode
        return com.bytedance.news.common.settings.e.a_2()
                .a(updateVersionCode)
                .a()
    }

}
