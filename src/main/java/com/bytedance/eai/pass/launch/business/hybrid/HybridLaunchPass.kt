/*
 * Launch task named "hybrid" that initializes the browser module and then installs HybridBridge as
 * the hybrid framework's dependency provider, returning 1.
 */
package com.bytedance.eai.pass.launch.business.hybrid

import android.app.Application
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.edu.daliai.middle.common.browser.BrowserInitializer
import com.edu.daliai.middle.framework.hybrid.bridge.HybridManger

class HybridLaunchPass : LaunchTask {

    override fun getTaskName(): String {
        return "hybrid"
    }

    override fun execute(application: Application): Int {
        BrowserInitializer.init(application) // hybrid init
        HybridManger.legalBridgeDepend = HybridBridge
        return 1
    }
}
