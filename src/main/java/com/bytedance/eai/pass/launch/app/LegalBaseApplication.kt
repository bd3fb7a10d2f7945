/*
 * Defers the subclass's own startup hooks, legalAttachBaseContext and legalOnCreate, until the
 * "privacy_protection_has_shown" flag in LaunchPrefs is true, while always running the shared
 * setup. attachBaseContext decides whether this is the main process and records it in the
 * companion fields, then calls legalAttachBaseContext only when the flag is already set. In
 * onCreate, a set flag means legalOnCreate runs directly. Otherwise the main process takes the
 * LaunchLock file lock and skips both hooks. Every other process blocks until it can take that
 * lock, then runs both hooks itself.
 */
package com.bytedance.eai.pass.launch.app

import android.app.Application
import android.content.Context
import android.util.Log
import com.bytedance.boost_multidex.BoostMultiDex
import com.bytedance.common.utility.Logger
import com.bytedance.eai.pass.launch.SundryInitTask
import com.bytedance.eai.pass.launch.WranglerInitTask
import com.bytedance.eai.pass.launch.app.lock.LaunchLock
import com.bytedance.eai.pass.launch.business.smartrouter.SmartRouterInitializer
import com.bytedance.eai.pass.launch.prefs.LaunchPrefs
import com.bytedance.eai.pass.launch.task.TaskLauncher
import com.bytedance.news.common.service.manager.a.a_2
import com.bytedance.news.common.service.manager.d
import com.edu.daliai.middle.businessapi.launch.AppLaunchTracker
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.tools.AppContext
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.edu.daliai.middle.common.tools.external.AppUtils
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.log.Logger2

abstract class LegalBaseApplication : Application() {
    companion object {
        /**
         * Set in attachBaseContext and stays false before that point.
         */
        @JvmStatic
        var isMainProcess: Boolean = false

        /**
         * Reading this before attachBaseContext has run throws, because it is lateinit.
         */
        @JvmStatic
        lateinit var mProcessName: String
        const val TAG = "LegalBaseApplication"
    }

    final override fun onCreate() {
        ActivityStack.register(this)
        super.onCreate()

        TaskLauncher.launch(SmartRouterInitializer())
        TaskLauncher.launch(SundryInitTask())
        TaskLauncher.launch(WranglerInitTask())
        ToastUtils.setToastInterceptor(ToastShower())
        //除了主进程外均等待主进程初始化完成
        if (LaunchPrefs.getPrefs().getBoolean("privacy_protection_has_shown", false)) {
            legalOnCreate()
        } else if (isMainProcess) {
            // With the flag unset, the main process runs neither hook here. It only holds the
            // lock, so that other processes wait, and a failure to take it is just logged.
            LaunchLock.tryAcquireLock(this) {
                Logger2.error(TAG, "lock error")
            }
        } else {
            // Polls every 100 ms until the lock is free. It then runs legalAttachBaseContext as
            // well, since attachBaseContext skipped it while the flag was false.
            LaunchLock.waitForLaunchLock(this)
            legalAttachBaseContext(this)
            legalOnCreate()
        }
    }

    final override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppContext.init(base)
        // 判断主进程
        mProcessName = AppUtils.getCurProcessName(this)
        // For example, package "com.x" with process name "com.x:push" gives false, so the
        // lifecycle and launch trackers are registered only in the main process.
        isMainProcess = base.packageName == mProcessName
        if (isMainProcess) {
            AppLifecycleMonitor.registerCallbacks(this)
            AppLaunchTracker.registerCallbacks(this)
        }
        ProcessInfo.init(this, mProcessName, isMainProcess)

        com.bytedance.librarian.a_2.a(base, d.a(AppInfoProvider::class.java).versionName, null)
        BoostMultiDex.install(base)

        with(a_2.a(AppInfoProvider::class)!!) {
            if (isLocal()) {
                Logger2.setLevel(Log.VERBOSE)
                Logger.setLogLevel(Log.VERBOSE)
            }
        }

        //如果隐私保护说明已经显示，就走正常流程，
        if (LaunchPrefs.getPrefs().getBoolean("privacy_protection_has_shown", false)) {
            legalAttachBaseContext(base)
        }
    }

    abstract fun legalAttachBaseContext(base: Context)

    abstract fun legalOnCreate()
}
