/*
 * Launch task that passes a new AnyDoorDepend on only when an AppInfoProvider is registered and
 * its isLocal is true. Otherwise it does nothing, and it returns 1 either way.
 */
package com.bytedance.eai.pass.launch.business.mock

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider

class AnyDoorInitTask : LaunchTask {

    override fun execute(application: Application): Int {
        val p = com.bytedance.news.common.service.manager.a.a_2.a(AppInfoProvider::class) as AppInfoProvider?
        if (p != null && p.isLocal) {
            com.ss.android.anywheredoor_api.a.a_2.b.a(AnyDoorDepend())
        }
        return 1
    }

    override fun getTaskName(): String {
        return "anyWhereDoor"
    }

}
