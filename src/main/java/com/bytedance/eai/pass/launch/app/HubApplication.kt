/*
 * Application base that runs the app's startup tasks in a fixed order during onCreate and tells
 * subclasses when a device id becomes available. Each task goes through TaskLauncher, which runs
 * it synchronously and times it, so the order of the launch calls is the order of initialization.
 * After all tasks, the main process marks the end of app creation in both the lifecycle monitor
 * and the launch tracker. Device ids arrive through onReceive, which forwards only new values to
 * onDidReady.
 */
package com.bytedance.eai.pass.launch.app

import android.content.Context
import com.bytedance.eai.pass.launch.LegalSundryInitTask
import com.bytedance.eai.pass.launch.NtpInitTask
import com.bytedance.eai.pass.launch.business.alog.AlogInitTask
import com.bytedance.eai.pass.launch.business.applog.AppLogInitTask
import com.bytedance.eai.pass.launch.business.apm.ApmInitTask
import com.bytedance.eai.pass.launch.business.blog.BLogLaunchTask
import com.bytedance.eai.pass.launch.business.npth.NpthInitTask
import com.bytedance.eai.pass.launch.business.codecoverage.JacocoInitTask
import com.bytedance.eai.pass.launch.business.safemode.SafemodeInitTask
import com.bytedance.eai.pass.launch.business.deeplink.DeepLinkInitTask
import com.bytedance.eai.pass.launch.business.frankie.FrankieInitTask
import com.bytedance.eai.pass.launch.business.fresco.FrescoLaunchPass
import com.bytedance.eai.pass.launch.business.hybrid.HybridLaunchPass
import com.bytedance.eai.pass.launch.business.log.ActivityLifecycleTask
import com.bytedance.eai.pass.launch.business.login.LoginInitTask
import com.bytedance.eai.pass.launch.business.mock.AnyDoorInitTask
import com.bytedance.eai.pass.launch.business.push.PushInitTask
import com.bytedance.eai.pass.launch.business.setting.SettingsInitTask
import com.bytedance.eai.pass.launch.business.ttnet.TtNetInitializer
import com.bytedance.eai.pass.launch.task.TaskLauncher
import com.edu.daliai.middle.businessapi.launch.AppLaunchTracker
import com.edu.daliai.middle.common.commonapi.bdtracker.BdTrackerListener
import com.edu.daliai.middle.common.tools.external.ResourceFormatter
import com.edu.daliai.middle.common.tools.log.Logger2

open class HubApplication : LegalBaseApplication(), BdTrackerListener {
    override fun legalAttachBaseContext(base: Context) {
    }

    /**
     * Last device id passed to onDidReady, empty until the first one arrives; used to drop
     * repeats.
     */
    private var mCurrentDid = ""

    override fun legalOnCreate() {
        // Launches are synchronous, so each task runs after all tasks above it have finished;
        // moving a line changes what is already initialized when that task runs.
        TaskLauncher.launch(NpthInitTask())

        TaskLauncher.launch(LoginInitTask())

        TaskLauncher.launch(AlogInitTask())

        TaskLauncher.launch(TtNetInitializer())

        TaskLauncher.launch(FrescoLaunchPass())

        TaskLauncher.launch(AppLogInitTask())

        TaskLauncher.launch(SettingsInitTask())

        TaskLauncher.launch(ApmInitTask())

        TaskLauncher.launch(FrankieInitTask())

        TaskLauncher.launch(JacocoInitTask())

        TaskLauncher.launch(HybridLaunchPass())

        TaskLauncher.launch(DeepLinkInitTask())

        TaskLauncher.launch(SafemodeInitTask())

        TaskLauncher.launch(ActivityLifecycleTask())

        TaskLauncher.launch(AnyDoorInitTask())

        TaskLauncher.launch(BLogLaunchTask())

        TaskLauncher.launch(PushInitTask())

        TaskLauncher.launch(NtpInitTask())

        TaskLauncher.launch(LegalSundryInitTask())

        // Placed after every launch so the recorded end time covers all tasks.
        if (LegalBaseApplication.isMainProcess) {
            AppLifecycleMonitor.markAppCreateEnd()
            AppLaunchTracker.markAppCreateEnd()
        }
    }

    final override fun onReceive(did: String?, iid: String?) {
        // Only a did that passes the emptiness check and differs from the last one goes on. For
        // example, receiving "a", "a", "b" calls onDidReady with "a" and then "b".
        if (!ResourceFormatter.isEmpty(did) && did != mCurrentDid) {
            mCurrentDid = did!!
            Logger2.debug(TAG, "onReceive did = $did iid = $iid")
            onDidReady(did)
        }
    }

    open fun onDidReady(did: String) {}

    companion object {
        const val TAG = "HubApplication"
    }
}
