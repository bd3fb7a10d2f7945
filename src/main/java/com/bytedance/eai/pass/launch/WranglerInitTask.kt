/*
 * On local builds only, calls a tool's init method by reflection. A ReflectException from the
 * lookup or the call is printed and logged instead of failing startup.
 */
package com.bytedance.eai.pass.launch

import android.app.Application
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.reflect.Reflect
import com.bytedance.common.utility.reflect.ReflectException
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider

class WranglerInitTask : LaunchTask {
    override fun execute(application: Application): Int {
        val appinfoService = ServiceLocator.getService(AppInfoProvider::class)

        // A missing AppInfoProvider counts as not local, so the tool is skipped.
        val isLocal = appinfoService?.isLocal() ?: false

        if (isLocal) {
            try {
                // The parameter-type array holds the application's concrete class, and the
                // application itself is the single argument.
                Reflect.on("com.bytedance.tools.wrangler.Wrangler")
                        .call("init", arrayOf<Class<*>>(application.javaClass), application)
            } catch (e: ReflectException) {
                e.printStackTrace()
                Logger.e("ThirdSdkManager", e.message)
            }
        }
        return 1
    }

    override fun getTaskName(): String = "wrangler"
}
