/*
 * Gathers app identity fields from AppInfoProvider, plus device, user, plugin and patch data from
 * optional services, and passes them to l.a through an f_2 object. It then registers
 * NpthCrashCallback for all crash types. Only if ALog initialized, it also registers a callback
 * that flushes and shards ALog output. The device, user, plugin and patch lookups run on each call
 * and return null or 0 when a service is missing.
 */
package com.bytedance.eai.pass.launch.business.npth

import android.app.Application
import android.text.TextUtils
import com.bytedance.crash.CrashType
import com.bytedance.crash.f_2
import com.bytedance.crash.g_2
import com.bytedance.crash.l
import com.bytedance.eai.pass.launch.business.frankie.IFrankieService
import com.bytedance.eai.pass.launch.business.morpheus.IMorpheusService
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.bytedance.eai.pass.launch.task.getProcessName
import com.bytedance.ies.safemode.b_2
import com.bytedance.news.common.service.manager.d
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.edu.daliai.middle.common.tools.external.AppStatusUtil
import com.ss.android.agilelogger.ALog

class NpthInitTask : LaunchTask {
    override fun getTaskName(): String = "npth"

    override fun execute(application: Application): Int {

        // Looked up once here and captured by the object below, while the other services are
        // looked up on every call.
        val appInfoProvider = d.a(AppInfoProvider::class.java)

        l.a(this.getProcessName())
        l.a(ProcessInfo.AppContextHolder.getApplication(), object : f_2 {
            // Builds a new map on every call from the provider captured above.
            override fun a(): Map<String, Any?> = mapOf(
                "aid" to appInfoProvider.getAid(),
                "channel" to appInfoProvider.getChannel(),
                "app_version" to appInfoProvider.getVersionName(),
                "version_code" to appInfoProvider.getVersionCode(),
                "update_version_code" to appInfoProvider.getUpdateVersionCode (),
            )

            override fun b(): String? {
                return d.a(IBdtrackerService::class.java)?.getDeviceId()
            }

            // Parses the user id as a number: null, empty or non-numeric text such as "abc" all
            // give 0L, while "12345" gives 12345L.
            override fun c(): Long {
                val userIdString = d.a(IBdtrackerService::class.java)?.getUserId()
                return if (TextUtils.isEmpty(userIdString)) 0L else try {
                    userIdString!!.toLong()
                } catch (e: NumberFormatException) {
                    0L
                }
            }

            override fun d(): String? {
                return null
            }

            // Gives null when IMorpheusService is not available, and f() below does the same for
            // IFrankieService.
            override fun e(): Map<String, Int>? {
                return d.a(IMorpheusService::class.java)?.getPluginInfoMap()
            }

            override fun f(): List<String>? {
                return d.a(IFrankieService::class.java)?.getPatchInfo()
            }

        }, true, true, true)


        // Registered with CrashType.ALL, so every crash type reaches NpthCrashCallback.
        l.a(NpthCrashCallback, CrashType.ALL)

        // Skipped entirely when ALog did not initialize, so in that case no flush callback is
        // registered.
        if (ALog.isInitSuccess()) {
            val sConfig = ALog.sConfig
            l.a(sConfig.f(), NpthFlushCallback, com.bytedance.crash.a.b_2())
        }

        return 1
    }

    private object NpthFlushCallback : com.bytedance.crash.a.c {
        override fun a() {
            // Flushes buffered ALog output first and then forces log sharding.
            ALog.flush()
            ALog.forceLogSharding()
        }
    }

    private object NpthCrashCallback : g_2 {
        override fun a(type: CrashType, crashInfo: String?, thread: Thread?) {
            // Only crash info that mentions OutOfMemoryError passes the status provider to l.a,
            // and null or empty info skips it.
            if (crashInfo != null && !crashInfo.isEmpty() && crashInfo.contains("OutOfMemoryError")) {
                l.a(NpthStatusInfoProvider, type)
            }
            val name = type.getName()
            // The crash type name, the info and the current time are forwarded only when b_2.a()
            // returns non-null.
            if (b_2.a() != null) {
                b_2.a().a(name, crashInfo, System.currentTimeMillis())
            }
        }

        object NpthStatusInfoProvider : com.bytedance.crash.a_2 {
            override fun a(type: CrashType?): MutableMap<String, String> {
                // Returns AppStatusUtil's current status map whatever the crash type is.
                return AppStatusUtil.getCurrentStatusInfo()
            }
        }
    }
}
