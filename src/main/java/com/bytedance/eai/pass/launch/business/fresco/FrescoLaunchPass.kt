/*
 * Launch task named "fresco" that runs FrescoInitializer with the application during startup and
 * then returns 1.
 */
package com.bytedance.eai.pass.launch.business.fresco

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask

class FrescoLaunchPass : LaunchTask {
    override fun getTaskName(): String {
        return "fresco"
    }

    override fun execute(application: Application): Int {
        FrescoInitializer.initialize(application)
        return 1
    }

}
