/*
 * Builds the UpdateConfig that the update library asks for through IUpdateConfig. Each call
 * creates a new AiAppCommonContext and AppUpdateListener, attaches an extra config object and the
 * launcher icon, and passes strings taken from the package name and the device id.
 */
package com.edu.daliai.middle.launch.business.update

import com.bytedance.news.common.service.manager.a
import com.edu.daliai.middle.common.bsframework.app.AppContextHolder
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.launch.LaunchResources
import com.ss.android.update.IUpdateConfig
import com.ss.android.update.UpdateConfig
import com.ss.android.update.ae
import java.lang.ref.WeakReference
import kotlin.text.n

class IUpdateConfigImpl : IUpdateConfig {
    override fun getUpdateConfig(): UpdateConfig {
        val extraConfig = ae().apply {
            a = WeakReference(null)
            c = true
            d = 1
        }
        return UpdateConfig.Builder().a(AiAppCommonContext()).a(AppUpdateListener()).a(LaunchResources.mipmap.ic_launcher)
                .b("UpdateActivity::class.java.getName()")
                .a("com.edu.daliai.middle.key").a(extraConfig)
                .a(n.b(AppContextHolder.context().packageName, ".inner", false, 2, null)).b(true)
                .c(AppContextHolder.context().packageName + ".inner")
                .d(a.a.a(AppInfoProvider::class)!!.deviceId)
                .build()
    }
}
