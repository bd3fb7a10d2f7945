/*
 * Runs a batch of small startup steps as one launch task and supplies the app-wide RxJava error
 * handler. execute installs RxErrorHandler first, then touches the network helper and an optional
 * project-info service. Only in the main process does it start update checking and track a launch
 * event.
 */
package com.bytedance.eai.pass.launch

import android.app.Application
import com.bytedance.article.common.monitor.stack.CrashReporter
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.bytedance.news.common.service.manager.ServiceFactory
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.edu.daliai.middle.common.bsframework.net.NetworkHelper
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.project.SpProjectInfoProvider
import com.edu.daliai.middle.common.commonapi.update.UpdateCheckProvider
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.ss.android.common.util.ProcessUtil
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

class LegalSundryInitTask : LaunchTask {

    override fun execute(application: Application): Int {
        // Installed before the calls below, so RxJava errors raised from here on already reach
        // handleError.
        RxJavaPlugins.setErrorHandler(RxErrorHandler)

        // Referencing the object makes sure it is initialized
        NetworkHelper
        ServiceLocator.getService(SpProjectInfoProvider::class)
                ?.initETVerification()
        if (ProcessUtil.isMainProcess(application)) {
            ServiceLocator.getService(UpdateCheckProvider::class)?.init(application)
            EventTracker.track("app_launch")
        }
        return 1
    }

    override fun getTaskName(): String = "LegalSundryInitTask"
}

object RxErrorHandler : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        handleError(t)
    }

    /**
     * Every error is logged. On a local build it is rethrown wrapped in a RuntimeException so it
     * cannot go unnoticed; on other builds it is only sent to CrashReporter.
     */
    fun handleError(throwable: Throwable) {
        Logger2.error("rxjava", "Rxjava2 未处理 error $throwable")
        if (ServiceFactory.getService(AppInfoProvider::class.java).isLocal()) {
            throw RuntimeException(throwable)
        } else {
            CrashReporter.report(throwable, "rxjava2 error handler")
        }
    }
}
