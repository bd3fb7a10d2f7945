/*
 * Sets up push at app launch. execute fills an options object from AppInfoProvider and chains it
 * through c_2.a_2 with BASE_URL, the process name, a PushBody callback and PushEventTracker into
 * x. It then registers the current sessionid and a login listener, and hands x to
 * com.bytedance.push.b_2.a(). Binding needs both the device id and the install id; if either is
 * missing, it waits for the tracker service. bindDeviceTracking forwards the ids, then fetches
 * settings in the background.
 */
package com.bytedance.eai.pass.launch.business.push

import android.app.Application
import android.content.Context
import android.net.Uri
import com.bytedance.eai.pass.launch.business.setting.SettingsFetcher
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.bytedance.eai.pass.launch.task.getProcessName
import com.bytedance.push.PushBody
import com.bytedance.push.a_2
import com.bytedance.push.c.e
import com.bytedance.push.c.s
import com.bytedance.push.c_2
import com.bytedance.push.frontier.b_2
import com.bytedance.push.settings.PushOnlineSettings
import com.bytedance.push.settings.j
import com.bytedance.router.h
import com.bytedance.sdk.account.utils.g
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.ss.android.account.f
import com.ss.android.common.applog.w
import org.jetbrains.anko.doAsync
import org.json.JSONObject

class PushInitTask : LaunchTask {
    private val TAG = "PushInitTask"

    companion object {
        private val BASE_URL = "https://api.app.example"
    }

    /**
     * Returns 1 on every path. A missing AppInfoProvider or AccountService, or IBdtrackerService
     * on the deferred path, makes the !! casts throw instead.
     */
    override fun execute(application: Application): Int {

        val pushOptions = a_2()
        with(com.bytedance.news.common.service.manager.a.a_2.a(AppInfoProvider::class)!! as AppInfoProvider){

            // The app id is kept as a hidden placeholder in this tree; one that is no number reads as 0.
            pushOptions.a(aid.toIntOrNull() ?: 0)
            pushOptions.c(appName)
            pushOptions.b(channel)
            pushOptions.c(updateVersionCode.toInt())
            pushOptions.b(versionCode.toInt())
            pushOptions.a(versionName)

        }
        val x =c_2.a_2(application, pushOptions,BASE_URL)
                .a(false)
                .b(false)
                .a(getProcessName())
                .a(object : s {
                    // When body.p is present, it is parsed as a Uri: if h.a(url) is true the URL
                    // is opened with SchemeRouter, otherwise this app's notification settings
                    // open. Any exception also falls back to notification settings. The result is
                    // an empty JSONObject when p was present, and null when body or p is null.
                    override fun a(context: Context, event: Int, body: PushBody?): JSONObject? {
                        if (body != null && body.p != null) {
                            try {
                                val url = Uri.parse(body.p).toString()
                                if (h.a(url)) {
                                    com.edu.daliai.middle.common.bsframework.util.SchemeRouter.openScheme(url)
                                } else {
                                    openNotificationSettings(context)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                com.bytedance.services.apm.api.a_2.a(e)
                                openNotificationSettings(context)
                            }

                            return JSONObject()
                        } else {
                            openNotificationSettings(context)
                            return null
                        }
                    }
                })
                .a(PushEventTracker())
                .a()


        (com.bytedance.news.common.service.manager.a.a_2.a(AccountService::class)!! as AccountService).run {
            // The "sessionid" value is read once at startup. Login and logout re-read it through
            // refreshSessionId; a state update does nothing.
            val sessionId = g.a(f.a().a(), "sessionid")
            // Startup passes the id through a(sessionId) on the b_2 for the process context, while
            // refreshSessionId later uses b(sessionId).
            b_2.a(com.edu.daliai.middle.common.bsframework.app.ProcessInfo.getContext()).a(sessionId)
            addLoginStateChangedListener(object : com.edu.daliai.middle.common.commonapi.login.LoginStateListener {
                override fun onLogin() {
                    refreshSessionId()
                }

                override fun onLogout() {
                    refreshSessionId()
                }

                override fun onStateUpdate() {

                }

            })
        }
        com.bytedance.push.b_2.a().a(x)

        // Both ids must be non-null and non-empty to bind right away. For example, a device id
        // with an empty install id takes the deferred path.
        val deviceId = w.b()
        val installId = w.d()
        if (deviceId != null && deviceId != "" && installId != null && installId != "") {
            bindDeviceTracking(deviceId, installId)
        } else {
            (com.bytedance.news.common.service.manager.a.a_2.a(IBdtrackerService::class)!! as IBdtrackerService).registerDataListener(object : com.edu.daliai.middle.common.commonapi.bdtracker.BdTrackerListener {
                override fun onReceive(id: String?, installId: String?) {
                    bindDeviceTracking(id, installId)
                }
            })
        }

        return 1
    }



    /**
     * Calls j.a(...).a(2) and passes both ids and the channel from w.c() to b_2.a(). Then, inside
     * doAsync, it passes the fetched entity's JSON, or null when that entity is null, to b_2.a().
     */
    fun bindDeviceTracking(deviceId: String?, installId: String?) {
        val channel = w.c()
        j.a(com.edu.daliai.middle.common.bsframework.app.ProcessInfo.getContext(), PushOnlineSettings::class.java).run {
            a(2)
        }
        com.bytedance.push.b_2.a().a(deviceId, installId, channel)
        doAsync {
            // SettingsFetcher.a() makes a blocking network call, which is why it runs inside
            // doAsync and not on the caller's thread.
            val s = SettingsFetcher().a().b
            val json = s?.a()
            com.bytedance.push.b_2.a().a(com.edu.daliai.middle.common.bsframework.app.ProcessInfo.getContext(), json)
        }
    }

    override fun getTaskName(): String {
        return "push"
    }

    /**
     * Passes this app's own package name to NotificationSettings.open.
     */
    fun openNotificationSettings(context: Context) {
        val pkg = context.packageName
        com.edu.daliai.middle.common.tools.external.NotificationSettings.open(context, pkg)
    }

    /**
     * Re-reads the sessionid value on every call, so login and logout each pass on the value
     * current at that moment.
     */
    fun refreshSessionId(){
        val sessionId = g.a(f.a().a(), "sessionid")

        b_2.a(com.edu.daliai.middle.common.bsframework.app.ProcessInfo.getContext()).b(sessionId)
    }

    /**
     * Forwards events unchanged: the seven-argument form goes to w.a and the name-and-params form
     * to com.ss.android.common.b.a_2.a.
     */
    class PushEventTracker : e {
        override fun a(context: Context?, category: String?, tag: String?, label: String?, value: Long, extValue: Long, extJson: JSONObject?) {
            w.a(context, category, tag, label, value, extValue, extJson)
        }

        override fun a(eventName: String, params: JSONObject) {
            com.ss.android.common.b.a_2.a(eventName, params)
        }
    }

}
