/*
 * Measures how long the main screen takes to become usable and reports it once through
 * MonitorManager. registerCallbacks and markAppCreateEnd stamp the app's start and setup end, and
 * lifecycle callbacks count started and created activities. recordMainCreate opens a LaunchTimes
 * record only when no activity is started; focus, data-loaded and data-error calls fill it in and
 * call trySendLaunchDurationEvent, which reports once everything is in and then drops the record.
 */
package com.edu.daliai.middle.businessapi.launch

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.bytedance.eai.monitor.MonitorManager
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.tools.tracking.EventBuilders.EventBuilder
import com.edu.daliai.middle.common.tools.tracking.metricPairs
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.max

object AppLaunchTracker {

    private const val TAG = "AppLaunch"

    /**
     * When PatchProxy reports support through this redirect, the guarded methods below dispatch to
     * it and skip their own bodies.
     */
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val lifecycleCallbacks = LifecycleCallbacks()
    /**
     * Null when no launch is being timed; cleared by any send attempt that passes the readiness
     * checks.
     */
    private var mainTimes: LaunchTimes? = null
    /**
     * Activities started and not yet stopped; recordMainCreate times a launch only while this is
     * 0.
     */
    var startedCount = 0
    /**
     * Starts at -1 so the first onActivityCreated brings it to 0; it is never decremented.
     */
    var createdCount = -1

    private var appStartTime = -1L
    private var appEndTime = -1L

    /**
     * Marks the app start and keeps the counters above in step; the application calls it as it
     * attaches, before any activity.
     */
    fun registerCallbacks(application: Application) {
        appStartTime = SystemClock.elapsedRealtime()
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun markAppCreateEnd() {
        appEndTime = SystemClock.elapsedRealtime()
    }

    fun markMainInterrupt() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 26718)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 26718)
            return
        }
        Logger2.debug(
                TAG,
                "onMainInterrupt"
        )
        mainTimes?.apply {
            isInterrupted = true
        }
    }

    fun recordMainCreate() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 26719)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 26719)
            return
        }
        Logger2.debug(TAG, "onMainCreate")
        // With another activity already started the call only logs; otherwise an existing record
        // is cleared and reused.
        if (startedCount == 0) {
            if (mainTimes == null) {
                mainTimes = LaunchTimes()
            }
            mainTimes!!.reset()
            mainTimes!!.mainCreateTime = SystemClock.elapsedRealtime()
            // isFirst is set only when exactly one onActivityCreated has run; with the count at 1
            // or more, the launch is reported as not first.
            if (createdCount == 0) {
                mainTimes!!.isFirst = true
            }
        }
    }

    fun recordMainWindowFocus() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 26720)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 26720)
            return
        }
        Logger2.debug(TAG, "onMainWindowFocusOn")
        // The elvis binds before the comparison, so with no record this is 1 < 0 and false;
        // otherwise only the first focus, while still -1, is stored.
        if (mainTimes?.windowFocusTime ?: 1L < 0L) {
            mainTimes?.windowFocusTime = SystemClock.elapsedRealtime()
        }
        trySendLaunchDurationEvent()
    }

    fun recordMainDataLoaded() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 26721)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 26721)
            return
        }
        Logger2.debug(TAG, "onMainDataLoaded")
        mainTimes?.apply {
            if (dataReadyTime < 0 && !isDataLoaded) {
                dataReadyTime = SystemClock.elapsedRealtime()
            }
            isDataLoaded = true
        }
        trySendLaunchDurationEvent()
    }

    fun recordMainDataError() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 26722)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 26722)
            return
        }
        Logger2.debug(TAG, "onMainDataError")
        // Sets no ready time, so the send below goes through only if an earlier successful load
        // already set dataReadyTime.
        mainTimes?.isDataLoaded = true
        trySendLaunchDurationEvent()
    }

    private fun trySendLaunchDurationEvent() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 26723)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 26723)
            return
        }
        mainTimes?.also {
            // A missing stamp, a pending load or an interrupt returns here and keeps the record
            // for later calls.
            if (it.isInterrupted || it.windowFocusTime <= 0L
                    || it.dataReadyTime <= 0L || !it.isDataLoaded
                    || it.mainCreateTime <= 0L
            ) {
                return
            }

            // The end point is the later of focus and data ready. Example: start 1000, setup end
            // 1300, main create 1500, focus 2100, data 2400 give codeToMain 1400, warmToMain 900
            // and appEndToMainCreate 200.
            val codeToMain = max(it.windowFocusTime, it.dataReadyTime) - appStartTime
            val warmToMain = max(it.windowFocusTime, it.dataReadyTime) - it.mainCreateTime
            val appEndToMainCreate = it.mainCreateTime - appEndTime
            Logger2.debug(
                    TAG, "trySendLaunchDurationEvent" +
                    " codeToMain = $codeToMain" + " warmToMain = $warmToMain" + " appEndToMainCreate = $appEndToMainCreate" +
                    "  isFirst = ${it.isFirst}"
            )
            val firstLaunch = it.isFirst
            // Cleared before the limits below, so a dropped sample is consumed too and a second
            // focus or load event cannot report again.
            mainTimes = null //增加防重，重置

            //启动时长区分：首次启动与其他情况
            if (firstLaunch && (codeToMain > 60000 || appEndToMainCreate > 400)) {
                // A first launch is dropped past 60000 ms from app start or when main create came
                // over 400 ms after markAppCreateEnd; if markAppCreateEnd never ran, appEndTime is
                // -1 and the gap is mainCreateTime + 1.
                return
            }
            // Any launch over 60000 ms from main create is dropped, first or not.
            if (warmToMain > 60000) {
                return
            }
            // First launches send codeToMain under code_to_main, app_to_main and
            // app_launch_duration; others send warmToMain under warm_to_main and the same two
            // shared keys.
            if (firstLaunch) {
                MonitorManager.report(
                        "app_launch",
                        EventBuilder("app_launch", "app_show").metricPairs(
                                "code_to_main" to codeToMain,
                                "app_to_main" to codeToMain, "app_launch_duration" to codeToMain
                        ).build()
                )

            } else {
                MonitorManager.report(
                        "app_launch",
                        EventBuilder("app_launch", "app_show").metricPairs(
                                "warm_to_main" to warmToMain,
                                "app_to_main" to warmToMain, "app_launch_duration" to warmToMain
                        ).build()
                )
            }
        }
    }

    /**
     * Only the started, stopped and created callbacks update counts; the others do nothing past
     * the patch guard.
     */
    private class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        companion object {
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onActivityPaused(activity: Activity) {
            if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, false, 26724)) {
                PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, false, 26724)
                return
            }

        }

        override fun onActivityStarted(activity: Activity) {
            if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, false, 26725)) {
                PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, false, 26725)
                return
            }
            Logger2.debug(TAG, "onActivityStarted")
            startedCount++
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, false, 26726)) {
                PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, false, 26726)
                return
            }

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (PatchProxy.isSupport(arrayOf(activity, outState), this, changeQuickRedirect, false, 26727)) {
                PatchProxy.accessDispatch(arrayOf(activity, outState), this, changeQuickRedirect, false, 26727)
                return
            }

        }

        override fun onActivityStopped(activity: Activity) {
            if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, false, 26728)) {
                PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, false, 26728)
                return
            }
            startedCount--
            Logger2.debug(TAG, "onActivityStopped $startedCount")
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (PatchProxy.isSupport(arrayOf(activity, savedInstanceState), this, changeQuickRedirect, false, 26729)) {
                PatchProxy.accessDispatch(arrayOf(activity, savedInstanceState), this, changeQuickRedirect, false, 26729)
                return
            }
            Logger2.debug(TAG, "onActivityCreated ")
            createdCount++
        }

        override fun onActivityResumed(activity: Activity) {
            if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, false, 26730)) {
                PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, false, 26730)
                return
            }

        }
    }

}
