/*
 * Supplies the deep-link SDK, through IDeepLinkDepend, with app identity, monitoring, event
 * tracking and logging, and gives fixed answers for its optional features. Identity values come
 * from one AppInfoProvider resolved when the object is built. Monitoring and events are forwarded
 * to MonitorManager, b_2.a and EventTracker. The scheme list is empty, and clipboard and
 * custom-parameter handling both return false.
 */
package com.bytedance.eai.pass.launch.business.deeplink

import com.bytedance.apm.b_2
import com.bytedance.eai.monitor.MonitorManager
import com.bytedance.news.common.service.manager.a.a_2
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend
import com.edu.daliai.middle.common.commonapi.appinfo.AppInfoProvider
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import org.json.JSONObject

class DeepLinkDependImpl : IDeepLinkDepend {
    /**
     * Resolved once at construction; the !! throws if the lookup yields null, so no instance can
     * exist without a provider.
     */
    private val appInfoProvider = a_2.a(AppInfoProvider::class)!!
    override fun getAppId(): String {
        return appInfoProvider.getAid()
    }

    override fun getDeviceId(): String {
        return appInfoProvider.getDeviceId()
    }

    override fun getAppVersion(): String {
        return appInfoProvider.getVersionCode()
    }

    override fun getUpdateVersionCode(): String {
        return appInfoProvider.getUpdateVersionCode()
    }

    override fun getSchemeList(): List<String> {
        return emptyList()
    }

    override fun monitorEvent(
        service: String?,
        status: JSONObject?,
        category: JSONObject?,
        metric: JSONObject?
    ) {
        // When MonitorManager has no monitorDepend, the safe call drops the event. A null service
        // arrives as the text "null", because toString on a null String? returns that.
        MonitorManager.monitorDepend?.logEvent(
            service.toString(),
            status,
            category,
            metric
        )
    }

    override fun monitorStatusAndDuration(
        serviceName: String,
        status: Int,
        duration: JSONObject,
        logExtra: JSONObject
    ) {
        b_2.a(serviceName,status,duration,logExtra)
    }

    override fun onEvent(eventName: String, jsonObject: JSONObject) {
        EventTracker.instance.track(eventName,jsonObject)
    }

    override fun getMonitorConfigUrl(): MutableList<String> {
        return mutableListOf(
                "https://mon.snssdk.com/monitor/appmonitor/v2/settings",
                "https://monsetting.toutiao.com/monitor/appmonitor/v2/settings"
        )
    }

    override fun getMonitorReportUrl(): MutableList<String> {
        return mutableListOf(
                "https://mon.snssdk.com/monitor/collect/",
                "https://mon.toutiao.com/monitor/collect/",
                "https://mon.toutiaocloud.com/monitor/collect/",
                "https://mon.toutiaocloud.net/monitor/collect/"
        )
    }

    /**
     * 打印日志
     */
    override fun logI(tag: String?, msg: String?) {
        // Each level writes under its own fixed tag (deepLinkApi-i here, -d and -e below) in place
        // of the tag the caller passes.
        Logger2.debug("deepLinkApi-i", msg)
    }

    override fun delayMillis(): Long {
      return 500
    }

    override fun dealWithClipboard(enabled: Boolean, text: String?): Boolean {
        return false
    }

    /**
     * 打印日志
     */
    override fun logD(tag: String, msg: String) {
        Logger2.debug("deepLinkApi-d",msg)
    }

    /**
     * 打印日志
     */
    override fun logE(tag: String, msg: String, tr: Throwable) {
        Logger2.error("deepLinkApi-e",msg)
    }
    override fun processCustomParameter(zlinkData: JSONObject): Boolean {
        return false
    }
}
