/*
 * Launch task named jacoco_init that calls CodeCoverageHelper.startOnce and then returns 1.
 */
package com.bytedance.eai.pass.launch.business.codecoverage

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask

class JacocoInitTask : LaunchTask {
    override fun getTaskName(): String = "jacoco_init"

    override fun execute(application: Application): Int {
        CodeCoverageHelper.startOnce()
        return 1
    }
}
