/*
 * Startup step run by TaskLauncher and named in its timing metric.
 */
package com.bytedance.eai.pass.launch.task

import android.app.Application

interface LaunchTask {
    fun execute(application: Application): Int
    fun getTaskName(): String
}
