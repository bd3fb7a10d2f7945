/*
 * Launch task that initializes NTP hosts only in the main process; other processes skip the work
 * but still return 1.
 */
package com.bytedance.eai.pass.launch

import android.app.Application
import com.bytedance.eai.ntp.NtpHostInitializer
import com.bytedance.eai.pass.launch.app.LegalBaseApplication
import com.bytedance.eai.pass.launch.task.LaunchTask

class NtpInitTask : LaunchTask {
    override fun execute(application: Application): Int {
        if (LegalBaseApplication.isMainProcess) {
            NtpHostInitializer.initialize()
        }
        return 1
    }

    override fun getTaskName(): String = "ntp"

}
