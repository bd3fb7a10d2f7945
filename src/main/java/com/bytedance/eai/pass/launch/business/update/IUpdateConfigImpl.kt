/*
 * Builds a fresh UpdateConfig on each call. It combines a new AiAppCommonContext, an
 * UpdateActionListener that closes all activities, details from AppInfoProvider, and keys derived
 * from the app's package name. Each call looks up AppInfoProvider again, and the !! throws if none
 * is registered.
 */
package com.bytedance.eai.pass.launch.business.update

import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.ss.android.update.IUpdateConfig
import com.ss.android.update.UpdateConfig
import com.ss.android.update.UpdateOptions
import java.lang.ref.WeakReference

class IUpdateConfigImpl : IUpdateConfig {


    override fun getUpdateConfig(): UpdateConfig {
        val options = UpdateOptions()
        options.reference = WeakReference(null)
        options.enabled = true
        options.type = 1

        // For a package such as "com.a.app", the key becomes "com.a.app.key", inner is false
        // because the name lacks the ".inner" suffix, and the inner package name becomes
        // "com.a.app.inner".
        return UpdateConfig.Builder()
            .setAppCommonContext(AiAppCommonContext())
            .setUpdateActionListener(UpdateActionListener())
            .setNotifyIcon((ServiceLocator.getService(AppInfoProvider::class)!! as AppInfoProvider).updateNotifyIcon)
            .setUpdateActivityName("UpdateActivity::class.java.getName()")
            .setKey(ProcessInfo.AppContextHolder.context.packageName + ".key")
            .setUpdateOptions(options)
            .setInner(ProcessInfo.AppContextHolder.context.packageName.endsWith(".inner"))
            .setEnabled(true)
            .setInnerPackageName(ProcessInfo.AppContextHolder.context.packageName + ".inner")
            .setDeviceId((ServiceLocator.getService(AppInfoProvider::class)!! as AppInfoProvider).deviceId)
            .build()
    }
}
