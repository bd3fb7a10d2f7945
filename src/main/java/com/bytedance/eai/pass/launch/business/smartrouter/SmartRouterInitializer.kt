/*
 * A launch task named "smartrouter" that hands the Application to RouterInitializer.init and then
 * reports 1 as its result.
 */
package com.bytedance.eai.pass.launch.business.smartrouter

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask

class SmartRouterInitializer : LaunchTask {
    override fun execute(application: Application): Int {
        RouterInitializer.init(application)
        return 1
    }

    override fun getTaskName(): String {
        return "smartrouter"
    }
}
