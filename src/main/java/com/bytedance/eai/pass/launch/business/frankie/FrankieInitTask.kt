/*
 * Launch task that calls PatchManager.initPatch with the application and, as its debug flag, the
 * Boolean from i.b(application), then returns 1.
 */
package com.bytedance.eai.pass.launch.business.frankie

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.ss.android.common.util.i

class FrankieInitTask : LaunchTask {
    override fun execute(application: Application): Int {
        PatchManager.initPatch(application,i.b(application))
        return 1
    }

    override fun getTaskName(): String {
        return "FrankieInit"
    }
}
