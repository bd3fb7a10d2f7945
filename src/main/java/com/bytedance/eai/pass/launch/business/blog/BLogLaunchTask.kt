/*
 * Registers a MonitorDepend implementation with MonitorManager at launch, so monitoring calls are
 * routed to the logging and event calls imported here. BLogTracker forwards monitor events and
 * JSON logs, writes text logs through ALog, and adds OS and user fields to flagged events before
 * sending them. It reads useTeaTunnel from BLogSetting to answer isFlagEnabled and keeps that
 * value as its only state.
 */
package com.bytedance.eai.pass.launch.business.blog

import android.app.Application
import com.bytedance.apm.b_2
import com.bytedance.eai.monitor.MonitorDepend
import com.bytedance.eai.monitor.MonitorManager
import com.bytedance.eai.pass.launch.task.LaunchTask
import com.bytedance.news.common.service.manager.a.impl
import com.bytedance.news.common.settings.f
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.commonapi.bdtracker.IBdtrackerService
import com.edu.daliai.middle.common.tools.external.append
import com.edu.daliai.middle.common.tools.external.checkLargeScreen
import com.edu.daliai.middle.common.tools.log.Logger2
import com.ss.android.agilelogger.ALog
import org.json.JSONObject

class BLogLaunchTask : LaunchTask {
    override fun getTaskName(): String = "blog"

    override fun execute(application: Application): Int {
        // A new tracker is built each time execute runs, so its cached flag starts at -1 again.
        MonitorManager.updateMonitorDepend(BLogTracker())
        return 1
    }

    class BLogTracker : MonitorDepend {

        // use_tea_tunnel from BLogSetting; -1 until first read
        private var cachedTeaTunnel = -1

        override fun getNtpTime(): String {
            // Reports the device's wall-clock milliseconds as text, and no other time source is
            // consulted here.
            return System.currentTimeMillis().toString()
        }

        override fun getUserId(): String {
            // Throws if no IBdtrackerService implementation is found, because of the non-null
            // assertion.
            return IBdtrackerService::class.impl()!!.getUserId()
        }

        override fun logEvent(service: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
            Logger2.debug("MonitorEventUtils", "monitorEvent service = $service category = $category metric = $metric extra = $extra")
            b_2.a(service, category, metric, extra)
            return
        }

        override fun logFlagged(event: String, jsonObject: JSONObject?) {
            // A null payload is replaced by an empty object, so the common fields can still be
            // appended.
            val params = jsonObject ?: JSONObject()
            params.append(buildCommonParams())
            Logger2.debug("MonitorEventUtils", "teaLog event = $event jsonObject = $jsonObject")
            com.ss.android.common.b.a_2.a(
                event,
                params
            )
            return
        }

        /**
         * Secondary text is logged at error level and plain text at info level.
         */
        override fun logTextSecondary(tag: String, message: String) {
            ALog.e(tag, message)
        }

        override fun logText(tag: String, message: String) {
            ALog.i(tag, message)
        }

        override fun logJson(logType: String, extra: JSONObject?) {
            Logger2.debug("MonitorEventUtils", "monitorCommonLog logType = $logType extra = $extra")
            b_2.a(logType, extra)
            return
        }

        override fun isFlagEnabled(): Boolean {
            // While the cached value is negative the setting is read again. Once it holds a
            // non-negative value, later changes to BLogSetting are not seen by this tracker.
            if (cachedTeaTunnel < 0) {
                cachedTeaTunnel = f.a(BLogSetting::class.java).getConfig().useTeaTunnel
            }
            // Only exactly 1 turns the flag on, so for example 0 or 2 both give false.
            return cachedTeaTunnel == 1
        }


        /**
         * Fields merged into every flagged event: os is always android, and os_type is android_pad
         * on a large screen. user_id comes from IBdtrackerService, which must be present or this
         * throws.
         */
        private fun buildCommonParams(): Map<String, Any> {
            val userId = IBdtrackerService::class.impl()!!.getUserId()
            val params = mutableMapOf<String, Any>()
            params += "os" to "android"
            params += "os_type" to if (ProcessInfo.AppContextHolder.getApplication().checkLargeScreen()) {
                "android_pad"
            } else {
                "android"
            }
            params += "user_id" to userId
            return params
        }
    }



}
