/*
 * Registers one lifecycle observer on the Application at launch, and it writes an action log entry
 * for every activity lifecycle callback. The launch framework calls execute with the Application.
 * After that the platform drives ActivityLifecycleLogger, which builds each entry from the
 * activity's simple class name and the callback name.
 */
package com.bytedance.eai.pass.launch.business.log

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.eai.pass.launch.task.LaunchTask

class ActivityLifecycleTask : LaunchTask {

    override fun getTaskName(): String {
        return "activityLifeCycleMonitorTask"
    }

    override fun execute(application: Application): Int {
        // The observer is registered once and never unregistered here, so it covers every activity
        // lifecycle event that follows for the rest of the process.
        application.registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
        return 1
    }

    /**
     * Each callback gets a logger from AppBaseLog and logs a tag such as
     * MainActivity_onActivityPaused for an activity class named MainActivity.
     */
    private class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {

        override fun onActivityPaused(activity: Activity) {
            AppBaseLog.createLogger()
                .logAction(activity.javaClass.simpleName + "_onActivityPaused")
        }

        override fun onActivityResumed(activity: Activity) {
            AppBaseLog.createLogger()
                .logAction(activity.javaClass.simpleName + "_onActivityResumed")
        }

        override fun onActivityStarted(activity: Activity) {
            AppBaseLog.createLogger()
                .logAction(activity.javaClass.simpleName + "_onActivityStarted")
        }

        override fun onActivityDestroyed(activity: Activity) {
            AppBaseLog.createLogger()
                .logAction(activity.javaClass.simpleName + "_onActivityDestroyed")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            AppBaseLog.createLogger()
                .logAction(activity.javaClass.simpleName + "_onActivitySaveInstanceState")
        }

        override fun onActivityStopped(activity: Activity) {
            AppBaseLog.createLogger()
                .logAction(activity.javaClass.simpleName + "_onActivityStopped")
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            AppBaseLog.createLogger()
                .logAction(activity.javaClass.simpleName + "_onActivityCreated")
        }
    }
}
