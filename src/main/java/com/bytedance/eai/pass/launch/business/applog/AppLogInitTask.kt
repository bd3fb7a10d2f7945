package com.bytedance.eai.pass.launch.business.applog

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.bytedance.news.common.service.manager.a.a_2
import com.edu.daliai.middle.common.commonapi.bdtracker.BdTrackerListener
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.ss.android.common.applog.AppLog

/**
 * Starts AppLog with the app's params and HTTP client. The application listens for the device id
 * (HubApplication.onDidReady); each id change reaches the listeners through onConfigChange.
 */
class AppLogInitTask : LaunchTask {
    override fun execute(application: Application): Int {
        val service = a_2.a(IBdtrackerService::class)!!
        if (application is BdTrackerListener) {
            service.registerDataListener(application)
        }
        AppLog.init(application, AppLogParams(), AppLogHttpClient()) { _, _ -> service.onConfigChange() }
        return 1
    }

    override fun getTaskName(): String = "applog"
}
