/*
 * Launch task that only registers SettingsActivityCallbacks. Those callbacks ignore every
 * lifecycle event except resume, where they call f.a(false).
 */
package com.bytedance.eai.pass.launch.business.setting

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.bytedance.news.common.settings.f

class SettingsInitTask : LaunchTask {
    override fun execute(application: Application): Int {
        // Nothing runs at launch beyond registration; the first call happens when an activity
        // first resumes.
        application.registerActivityLifecycleCallbacks(SettingsActivityCallbacks())
        return 1
    }

    override fun getTaskName(): String {
        return "setting"
    }


    class SettingsActivityCallbacks: Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
        /**
         * Runs on every resume of any activity, not only the first, so f.a(false) repeats each
         * time.
         */
        override fun onActivityResumed(activity: Activity) {
            f.a(false)
        }
    }
}
