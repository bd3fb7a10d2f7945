/*
 * Normalizes monitoring data and forwards it to SdkMonitorReporter, logging each call under a
 * debug tag. Each reporter replaces null arguments with empty containers, adds room and user ids
 * read from ClassroomConfig2, and builds a JSONObject from the map before sending. A non-null map
 * passed in by a caller is changed in place, so the caller's map keeps the added keys afterwards.
 * reportDetailLaunch also adds network quality readings through addNetworkParams.
 */
package com.edu.classroom.base.b

import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.base.utils.ElapsedStateTracker
import org.json.JSONException
import org.json.JSONObject

fun reportEvent(
    serviceName: String,
    action: String,
    category: JSONObject?,
    metric: JSONObject?,
    extra: JSONObject?,
    params: JSONObject?
) {
    var extra = extra
    var category = category
    var metric = metric
    if (extra == null) {
        extra = JSONObject()
    }
    if (category == null) {
        category = JSONObject()
    }
    if (metric == null) {
        metric = JSONObject()
    }
    // If both are empty, a holder key is added so that category always has at least one entry.
    if (category.length() == 0 && metric.length() == 0) {
        category.put("holder", 0)
    }

    val outerJson = JSONObject()
    // 以下默认添加到extra字段
    extra.put("user_id", ClassroomConfig2.instance.accountInfo.userIdProvider())
    extra.put("role", "student")
    // ntp_time is added only after the NTP clock has synced; otherwise the key is left out.
    if (NtpClock.isSynced) {
        extra.put("ntp_time", NtpClock.getTime())
    }

    extra.put("action", action)
    // 以上默认添加到extra字段
    outerJson.put("extra", extra)
    // outerJson already holds this same extra object, so params added here still appear in the
    // report, stored as a JSON string.
    if (params != null) {
        extra.put("params", params.toString())
    }
    Logger.d(
        "ev_monitor",
        "service=" + serviceName + " action=" + action + " category=" + category + " metric=" + metric + " outerJson=" + outerJson
    )
    SdkMonitorReporter.reportEvent(serviceName, category, metric, outerJson)
}

/**
 * 记录带状态码的埋点
 *
 * @param service 服务名称
 * @param status 状态码
 * @param params 额外的参数
 */
fun reportStatus(service: String, status: Int, params: MutableMap<String?, Any?>?) {
    var params: MutableMap<String?, Any?>? = params
    if (params == null) {
        params = LinkedHashMap()
    }
    // A room_id the caller supplies is kept, but userId is always overwritten; for example,
    // {room_id=r1} is sent with r1.
    if (!params.containsKey("room_id")) {
        params["room_id"] = ClassroomConfig2.instance.primaryText
    }
    params["userId"] = ClassroomConfig2.instance.accountInfo.userIdProvider()
    val jsonObject = JSONObject(params.toMap())
    SdkMonitorReporter.reportStatus(service, status, jsonObject)
    Logger.d("ev_monitor", "serviceName=" + service + " status=" + status + " params=" + params)
}

/**
 * 记录课程事件相关埋点
 *
 * @param event 事件Id
 * @param params 埋点中需要额外添加的参数
 */
fun reportLessonEvent(event: String, params: MutableMap<String, Any?>?) {
    var params = params
    val serviceName = "lesson_event"
    if (params == null) {
        params = LinkedHashMap()
    }
    // Unlike reportStatus, room_id, userId and event here overwrite any keys of the same name that
    // the caller passed.
    params["room_id"] = ClassroomConfig2.instance.primaryText
    params["userId"] = ClassroomConfig2.instance.accountInfo.userIdProvider()
    params["event"] = event

    val jsonObject = JSONObject(params.toMap())
    SdkMonitorReporter.reportCommonLog(serviceName, jsonObject)
    Logger.d("monitor", serviceName + " event=" + event + " params=" + params)
}

/**
 * 记录课程整体失败场景下的埋点
 *
 * @param status 状态码
 * @param params 埋点中需要额外添加的参数
 */
fun reportLessonError(status: Int, params: MutableMap<String, Any?>?) {
    var params = params
    val serviceName = "lesson_error"
    if (params == null) {
        params = java.util.LinkedHashMap()
    }
    params["room_id"] = ClassroomConfig2.instance.primaryText
    params["userId"] = ClassroomConfig2.instance.accountInfo.userIdProvider()
    val jsonObject = JSONObject(params.toMap())
    try {
        val json = JSONObject()
        // The status is nested as a string under params, so 500 becomes {"eventType":"500"} and
        // replaces any params key from the caller. A JSONException is only printed, and the report
        // is still sent.
        json.put("eventType", status.toString() + "")
        jsonObject.put("params", json)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    SdkMonitorReporter.reportStatus(serviceName, status, jsonObject)
    Logger.d("monitor", serviceName + " status=" + status + " params=" + params)
}

/**
 * 上报 detail_launch 耗时埋点，附带网络质量参数。
 *
 * @param key cost key
 * @param time cost time
 */
@JvmOverloads
fun reportDetailLaunch(key: String, time: Long, params: MutableMap<String, Any?>? = java.util.LinkedHashMap()) {
    // With @JvmOverloads, Java callers may omit params, and an explicit null also falls back to an
    // empty map.
    var params: MutableMap<String, Any?>? = params
    val serviceName = "detail_launch"
    if (params == null) {
        params = java.util.LinkedHashMap()
    }
    params["room_id"] = ClassroomConfig2.instance.primaryText
    params["userId"] = ClassroomConfig2.instance.accountInfo.userIdProvider()
    params["cost_time"] = time
    addNetworkParams(params)
    // The time is sent twice: as the metric under the caller's key, for example
    // {"enter_room":1200}, and as cost_time among the params.
    val jsonObject = JSONObject().put(key, time)
    SdkMonitorReporter.reportStatusOnly(serviceName, jsonObject, JSONObject(params.toMap()))
    Logger.d("monitor", serviceName + " key=" + key + " time=" + time + " params=" + params)
}

/**
 * Adds each network reading only while its freshness flag is true, so stale values are left out
 * rather than sent.
 */
fun addNetworkParams(params: MutableMap<String, Any?>) {
    if (ElapsedStateTracker.isLastKnownStateFresh) {
        params["ttnet_http_rtt"] = ElapsedStateTracker.lastKnownState
    }
    if (ElapsedStateTracker.isStateFresh) {
        params["rtc_tx_quality"] = ElapsedStateTracker.state
    }
    if (ElapsedStateTracker.isOtherStateFresh) {
        params["rtc_rx_quality"] = ElapsedStateTracker.otherState
    }
}
