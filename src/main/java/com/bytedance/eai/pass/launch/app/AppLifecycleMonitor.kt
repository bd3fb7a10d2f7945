/*
 * Counts activity creations and starts across the whole app and records, in elapsedRealtime
 * milliseconds, when app creation began and ended. registerCallbacks must run first: it stamps the
 * start time and registers the callbacks that move the counters, and markAppCreateEnd stamps the
 * end. startedCount rises on each start and falls on each stop, so it holds the number of
 * currently started activities.
 */
package com.bytedance.eai.pass.launch.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.edu.daliai.middle.common.tools.log.Logger2

object AppLifecycleMonitor {
    var startedCount: Int = 0
    /**
     * Starts at -1, so it reads 0 after the first activity is created; it is never decremented.
     */
    var createdCount: Int = -1
    private var startTime: Long = -1L //ms
    private var appCreateEndTime: Long = -1L //ms

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            Logger2.debug("peive", "onActivityCreated ")
            createdCount += 1
        }

        override fun onActivityStarted(activity: Activity) {
            Logger2.debug("peive", "onActivityStarted")
            startedCount += 1
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount -= 1
            Logger2.debug("peive", "onActivityStopped $startedCount")
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }
    }

    fun registerCallbacks(context: Application) {
        startTime = SystemClock.elapsedRealtime()
        context.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun markAppCreateEnd() {
        Logger2.debug("peive", "onAppCreateEnd")
        appCreateEndTime = SystemClock.elapsedRealtime()
    }
}
