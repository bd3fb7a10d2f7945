/*
 * Guards navigation to the lesson route while a forced update is pending. matchesForceUpdate
 * compares the route's host and path with the lesson route and asks UpdateCheckProvider. intercept
 * chooses a reaction based on the current top activity: an update dialog, a return to the main
 * page, or a toast. It then logs that choice as an app_upgrade monitor event.
 */
package com.edu.daliai.middle.config.business.smartrouter

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.router.RouteIntent
import com.bytedance.router.SmartRouter
import com.bytedance.router.interceptor.RouteInterceptor
import com.edu.daliai.middle.R
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.commonapi.update.UpdateCheckProvider
import com.edu.daliai.middle.common.commonapi.update.UpdateMarker
import com.edu.daliai.middle.common.tools.external.ActivityStack
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.bytedance.news.common.service.manager.locator.ServiceLocator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONObject

class ForceUpdateInterceptor : RouteInterceptor {

    companion object {
        var patchRedirect: ChangeQuickRedirect? = null
    }

    // Only lesson pages are blocked while a forced update is pending
    override fun matchesForceUpdate(routeIntent: RouteIntent?): Boolean {

        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(routeIntent), this, patchRedirect, false, 30684)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }

        // A null routeIntent leaves both values null; these never equal the parsed host and path,
        // so the method returns false.
        val scheme = routeIntent?.getHost()
        val path = routeIntent?.getPath()

        // Parsing "//course/lesson" gives host "course" and path "/lesson". A route such as
        // //course/lesson?id=1 matches, while //course/list does not.
        val uri = Uri.parse("//course/lesson")

        // A missing update service is treated as no forced update.
        if (uri.host == scheme && uri.path == path) {
            val updateService = ServiceLocator.getService(UpdateCheckProvider::class) as UpdateCheckProvider?
            if (updateService?.hasForceUpdate() == true) {
                return true
            }
        }

        return false
    }

    override fun intercept(context: Context?, routeIntent: RouteIntent?): Boolean {

        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, routeIntent), this, patchRedirect, false, 30683)
        if (patchResult.isSupported) {
            return patchResult.result as Boolean
        }

        var interceptType: String?

        val topActivity = ActivityStack.instance.topActivity
        // Any top activity that does not implement UpdateMarker, including none at all, gets the
        // update dialog. If the service is null, nothing is shown.
        if (topActivity !is UpdateMarker) {
            interceptType = "showDialog"

            val updateService = ServiceLocator.getService(UpdateCheckProvider::class) as UpdateCheckProvider?
            updateService?.showUpdateDialog()
        } else {
            // Among UpdateMarker activities, only one whose simple class name is SchemeActivity,
            // compared case-insensitively, leads home; every other one gets a toast.
            if (topActivity.javaClass.simpleName.equals("SchemeActivity",
                            ignoreCase = true)) {

                interceptType = "goHome"

                // Open the main page when nothing else is left in the activity stack
                val array = ActivityStack.instance.activityArray
                // FLAG_ACTIVITY_NEW_TASK is needed because the route starts from the application
                // context, and CLEAR_TASK removes the remaining activity. With two or more
                // activities, nothing is opened.
                if (array.size <= 1) {
                    SmartRouter.buildRoute(ProcessInfo.instance.context, "//app/main")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .withAnimation(R.anim.slide_in_right,
                                    R.anim.scale_out_normal).open()
                }
            } else {

                interceptType = "showToast"

                // The toast asks the user to download the new version, with the app name appended.
                val contentText = "请下载更新新版本${context?.getString(R.string.app_name)}"
                ToastUtils.showToast(context, contentText)

            }
        }

        // The event records which of the three reactions ran and the top activity's class name, or
        // null when there is none.
        val params = JSONObject()
        params.put("action", "ForceUpdate intercept classroom")
        params.put("interceptType", interceptType)
        params.put("topActivity", topActivity?.javaClass?.name)
        MonitorUtils.monitorEvent("app_upgrade", params, true)
        // Every unpatched branch returns true, so the route is always consumed here.
        return true
    }

}
