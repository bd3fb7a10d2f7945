/*
 * Launch task whose execute does no work and just returns 1, reported under the name sundry_task.
 */
package com.bytedance.eai.pass.launch

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask

class SundryInitTask : LaunchTask {
    override fun execute(application: Application): Int {
        return 1
    }

    override fun getTaskName(): String = "sundry_task"
}
