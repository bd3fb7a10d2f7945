/*
 * Launch task named "alogInit" whose execute runs ALogInitializer.init with the application and
 * always returns 1.
 */
package com.bytedance.eai.pass.launch.business.alog

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask

class AlogInitTask : LaunchTask {
    override fun execute(application: Application): Int {
        ALogInitializer.init(application)
        return 1
    }

    override fun getTaskName(): String = "alogInit"
}
