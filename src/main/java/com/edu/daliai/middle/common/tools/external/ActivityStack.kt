/*
 * Keeps an ordered list of live activities and a foreground/background flag, both fed by the
 * LifecycleTracker that register installs on the application. Created activities are appended, so
 * the end of the list is the top, and destroyed ones are removed; finishing ones at the top are
 * pruned lazily by getTopAliveActivity. The tracker counts started minus stopped activities and
 * calls the StatusListeners when the app enters or leaves the background. Nothing but the tracker
 * adds activities or clears the background flag, so register must run before topActivity, the list
 * or isInBackground mean anything.
 */
package com.edu.daliai.middle.common.tools.external

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.LinkedList

object ActivityStack {
    /**
     * Read by the PatchProxy.proxy calls here, the tracker's included; when a call reports
     * isSupported, the method returns that result and skips the rest of its body.
     */
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Bottom-to-top order: index 0 is the oldest tracked activity and the last is the newest; each
     * activity appears at most once.
     */
    private val activities = LinkedList<Activity>()
    /**
     * Notified in the order added; a listener added twice is called twice, and one remove drops
     * only its first copy.
     */
    private val statusListeners = LinkedList<StatusListener>()
    /**
     * Starts true, so the first started activity counts as coming to the foreground.
     */
    private var appInBackground = true

    val instance: ActivityStack
        get() = this

    val topActivity: Activity?
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28903)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Activity?
            }
            return if (activities.isEmpty()) null else activities.last
        }

    fun register(application: Application) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(application), this, changeQuickRedirect, false, 28900)
        if (patchProxyResult.isSupported) {
            return
        }
        application.registerActivityLifecycleCallbacks(LifecycleTracker())
    }

    /**
     * 指定activity 的前一个 未finishing的activity
     */
    fun getPreviousActivity(activity: Activity?): Activity? {
        val patchProxyResult = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 28901)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Activity?
        }
        // Walks from the top down; once the given activity is met by identity, returns the first
        // lower entry that is not finishing. E.g. [A, B, C] with C given and B finishing returns
        // A; a null or untracked activity, or no live entry below it, gives null.
        var found = false
        for (index in activities.size - 1 downTo 0) {
            if (found) {
                val temp = activities[index]
                if (temp != null && !temp.isFinishing) return temp
            } else {
                if (activities[index] === activity) {
                    found = true
                }
            }
        }
        return null
    }

    @Synchronized
    fun getTopAliveActivity(): Activity? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28905)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Activity?
        }
        var activity = topActivity
        // A finishing top is removed for good and the search repeats on the new top, so [A, B
        // finishing] returns A and leaves [A]; an empty list ends with null.
        if (activity != null && activity.isFinishing) {
            activities.removeLast()
            activity = getTopAliveActivity()
        }
        return activity
    }

    fun isInBackground(): Boolean {
        return appInBackground
    }

    fun addStatusListener(statusListener: StatusListener) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(statusListener), this, changeQuickRedirect, false, 28908)
        if (patchProxyResult.isSupported) {
            return
        }
        statusListeners.add(statusListener)
    }

    fun removeStatusListener(statusListener: StatusListener) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(statusListener), this, changeQuickRedirect, false, 28909)
        if (patchProxyResult.isSupported) {
            return
        }
        statusListeners.remove(statusListener)
    }

    fun finishAll() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28910)
        if (patchProxyResult.isSupported) {
            return
        }
        // Only asks each activity to finish; entries leave the list later, as each one is reported
        // destroyed.
        for (activity in activities) {
            activity.finish()
        }
    }

    /**
     * The started count and first-start flag live in each tracker instance, while the list,
     * listeners and background flag are shared in ActivityStack.
     */
    class LifecycleTracker : Application.ActivityLifecycleCallbacks {

        private var startedCount = 0
        private var isFirstStart = true

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            val patchProxyResult = PatchProxy.proxy(arrayOf(activity, bundle), this, changeQuickRedirect, false, 28911)
            if (patchProxyResult.isSupported) {
                return
            }
            // Removing before appending keeps each activity at most once, always at the top.
            activities.remove(activity)
            activities.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            val patchProxyResult = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 28912)
            if (patchProxyResult.isSupported) {
                return
            }
            // Listeners get onForeground only when the started count reaches one while appInBackground
            // is set. isFirstStart is true on the first such call only.
            if (++startedCount == 1 && appInBackground) {
                appInBackground = false
                for (statusListener in statusListeners) {
                    statusListener.onForeground(activity, isFirstStart)
                }
                isFirstStart = false
            }
        }

        /**
         * Resume, pause and state saving change no tracked state.
         */
        override fun onActivityResumed(activity: Activity) {
            val patchProxyResult = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 28913)
            if (patchProxyResult.isSupported) {
                return
            }
        }

        override fun onActivityPaused(activity: Activity) {
            val patchProxyResult = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 28914)
            if (patchProxyResult.isSupported) {
                return
            }
        }

        override fun onActivityStopped(activity: Activity) {
            val patchProxyResult = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 28915)
            if (patchProxyResult.isSupported) {
                return
            }
            // The count is activities started minus stopped. E.g. A starts (1), B starts (2), A
            // stops (1): no callback. Reaching zero sets appInBackground and tells every listener
            // onBackground.
            if (--startedCount == 0) {
                appInBackground = true
                for (statusListener in statusListeners) {
                    statusListener.onBackground()
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            val patchProxyResult = PatchProxy.proxy(arrayOf(activity, outState), this, changeQuickRedirect, false, 28916)
            if (patchProxyResult.isSupported) {
                return
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            val patchProxyResult = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 28917)
            if (patchProxyResult.isSupported) {
                return
            }
            activities.remove(activity)
        }
    }

    val activityArray: Array<Activity?>
        @Synchronized get() {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 28904)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Array<Activity?>
            }
            // Returns a copy, bottom first, so callers can iterate it while the live list changes.
            val array = arrayOfNulls<Activity>(activities.size)
            return activities.toArray(array)
        }

    /**
     * Drops a destroyed activity at once; the tracker does the same when the platform reports it.
     */
    @JvmStatic
    fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * onForeground receives the activity whose start ended the background state, and whether this
     * is the tracker's first such start.
     */
    interface StatusListener {
        fun onForeground(activity: Activity, isFirstStart: Boolean)
        fun onBackground()
    }
}
