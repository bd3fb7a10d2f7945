/*
 * Entry screen that decides where a launch goes. onCreate finishes at once on a launcher re-entry
 * into a non-root task. Otherwise it records tracking and makes sure the privacy dialog has been
 * shown, deferring to the dialog's callback if it has not. It then hands off to routeAfterLaunch:
 * a logged-in user gets the container layout and a MainFragment added on a later frame, and anyone
 * else is sent to login. Each method first asks PatchProxy with changeQuickRedirect, and the
 * original body is skipped whenever the result reports isSupported.
 */
package com.edu.daliai.middle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import com.bytedance.news.common.service.manager.a.a_2
import com.edu.daliai.middle.businessapi.launch.AppLaunchTracker
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.main.MainFragment
import com.edu.daliai.middle.privacy.PrivacyProtectionDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.lang.ref.WeakReference

class MainActivity : BaseActivity() {

    /**
     * Runs the delayed fragment transaction scheduled by showMainFragmentDelayed.
     */
    private val handler = Handler()

    public override fun onCreate(bundle: Bundle?) {
        if (!PatchProxy.proxy(arrayOf(bundle), this, changeQuickRedirect, false, 23861).isSupported) {
            super.onCreate(bundle)
            // Returns before AppLaunchTracker.recordMainCreate, so a re-entry that finishes here
            // is never recorded.
            if (isLauncherIntent()) {
                finish()
                return
            }
            AppLaunchTracker.recordMainCreate()
            // Routes straight away only when the privacy dialog was already shown; otherwise
            // routing waits for the dialog's callback.
            if (PrivacyProtectionDialog.isPrivacyShown()) {
                routeAfterLaunch(bundle)
                return
            }
            // Marks the launch as interrupted because routing now waits on user interaction with
            // the dialog.
            AppLaunchTracker.markMainInterrupt()
            // The callback captures the original bundle so routing gets the same saved state as
            // the synchronous path.
            PrivacyProtectionDialog {
                if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23872).isSupported) {
                    routeAfterLaunch(bundle)
                }
            }.show(supportFragmentManager, "")
        }
    }

    private fun routeAfterLaunch(bundle: Bundle?) {
        if (!PatchProxy.proxy(arrayOf(bundle), this, changeQuickRedirect, false, 23862).isSupported) {
            EventTracker.instance.click("launch_screen_show")
            // The !! makes a failed service lookup throw instead of silently skipping routing.
            val service = a_2.a(AccountService::class)!! as AccountService
            if (service.isLogin()) {
                setContentView(R.layout.app_main_container)
                // Sets the content view before scheduling, so the container that
                // WeakContextRunnable targets already exists when it runs.
                showMainFragmentDelayed(1)
                return
            }
            // When not logged in, no content view is set, and the launch is marked interrupted
            // after handing off to login.
            service.gotoLogin()
            AppLaunchTracker.markMainInterrupt()
        }
    }

    private fun showMainFragmentDelayed(delay: Long) {
        if (!PatchProxy.proxy(arrayOf(delay), this, changeQuickRedirect, false, 23863).isSupported) {
            // Two hops: the decor view post runs on the UI thread once the view can process it,
            // then the handler adds the requested delay (1 ms from routeAfterLaunch).
            window.decorView.post(Runnable {
                if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23871).isSupported) {
                    // Only a weak reference is queued, so a pending message does not keep a
                    // finished activity reachable.
                    val ref = WeakContextRunnable(this)
                    val taskHandler = handler
                    taskHandler.postDelayed(ref, delay)
                }
            })
        }
    }

    override fun setLightStatusBar(light: Boolean) {
        if (!PatchProxy.proxy(arrayOf(light), this, changeQuickRedirect, false, 23864).isSupported) {
            super.setLightStatusBar(light)
        }
    }

    /**
     * Returns true only for a non-root task whose intent is non-null and matches the checks below;
     * a null intent or task root returns false.
     */
    private fun isLauncherIntent(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23865)
        if (result.isSupported) {
            return result.result as Boolean
        } else if (!(intent == null || isTaskRoot)) {
            // True if the intent has the 4194304 flag bit set, or if it is ACTION_MAIN with the
            // LAUNCHER category, e.g. a launcher tap that lands on a non-root instance.
            return (intent.flags and 4194304) != 0 || (intent.hasCategory("android.intent.category.LAUNCHER") && Intent.ACTION_MAIN == intent.action)
        } else {
            return false
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!PatchProxy.proxy(arrayOf(hasFocus), this, changeQuickRedirect, false, 23866).isSupported) {
            super.onWindowFocusChanged(hasFocus)
            if (hasFocus) {
                // Only focus gains are recorded; focus loss only reaches the superclass.
                AppLaunchTracker.recordMainWindowFocus()
            }
        }
    }

    companion object {
        /**
         * Shared static redirect passed to every PatchProxy call in this class; null unless
         * assigned elsewhere.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Adds or reuses the main fragment in the container, holding its context only weakly.
     */
    class WeakContextRunnable(context: Context) : Runnable {

        private val activityRef = WeakReference(context)

        public override fun run() {
            // Does nothing when patched or when the context has already been collected.
            if (!PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 23870).isSupported && activityRef.get() != null) {
                // The context must be a FragmentActivity for this cast to succeed.
                val fragmentActivity = activityRef.get() as FragmentActivity
                val beginTransaction = fragmentActivity.supportFragmentManager.beginTransaction()
                val findFragmentByTag = fragmentActivity.supportFragmentManager.findFragmentByTag("main")
                // Reusing the fragment tagged "main" prevents a duplicate on repeated runs, and
                // commitAllowingStateLoss lets the commit proceed even after state has been saved.
                beginTransaction.replace(R.id.fragment_container, findFragmentByTag ?: MainFragment(), "main").commitAllowingStateLoss()
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
