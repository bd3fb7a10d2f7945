/*
 * Runs one launch task synchronously with the application context and, in the main process only,
 * reports how long execute took.
 */
package com.bytedance.eai.pass.launch.task

import android.os.SystemClock
import com.bytedance.eai.monitor.MonitorManager
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.tools.tracking.EventBuilders
import com.edu.daliai.middle.common.tools.tracking.metricPairs

object TaskLauncher {
    fun launch(task: LaunchTask) {
        val startTimeElapsed = SystemClock.elapsedRealtime()
        task.execute(ProcessInfo.context)
        if (task.isInMainProcess()) {
            // The metric key is action_ plus the task name, for example action_ntp for
            // NtpInitTask, and its value is the elapsed milliseconds.
            MonitorManager.report("app_launch", EventBuilders.EventBuilder("app_launch", "app_start_action").metricPairs("action_${task.getTaskName()}" to (SystemClock.elapsedRealtime() - startTimeElapsed)).build())
        }
    }

}
