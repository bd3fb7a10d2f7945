/*
 * Handlers that web content reaches by the names in each BridgeMethod annotation; the bridge
 * framework fills the BridgeContext and BridgeParam arguments, and each handler ends by passing a
 * result to context.callback. The toast, alert and monitor handlers reply with a null JSONObject.
 * getAppInfo replies with a JSON object built from ClassroomConfig2 and Build values. The object
 * keeps no state, so the handlers can be called in any order.
 */
package com.edu.classroom.base.webview.bridge

import android.content.Context
import android.os.Build
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.n
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import org.json.JSONObject

object AppBridgeModule {

    /**
     * If the context's activity is not a Context, the safe cast gives null and the text is
     * dropped, but the callback below still runs.
     */
    @BridgeMethod(a = "classroom.toast", b = "public", c = "ASYNC")
    fun toast(@BridgeContext context: com.bytedance.sdk.bridge.model.c, @BridgeParam(a = "text") text: String) {
        (context.activity as? Context)?.let { activity ->
            n.a(activity, text)
        }
        context.callback(BridgeResult.a.a(null as JSONObject?, null))
    }

    // Only acknowledges the call; nothing is shown.
    @BridgeMethod(a = "classroom.alert", b = "public", c = "ASYNC")
    fun alert(
        @BridgeContext context: com.bytedance.sdk.bridge.model.c,
        @BridgeParam(a = "title") title: String,
        @BridgeParam(a = "message") message: String,
        @BridgeParam(a = "confirm_text") confirmedText: String,
        @BridgeParam(a = "cancel_text") cancelText: String,
    ) {
        context.callback(BridgeResult.a.a(null as JSONObject?, null))
    }

    /**
     * Send Log
     * @param event event name.
     */
    @BridgeMethod(a = "classroom.monitor", b = "public", c = "ASYNC")
    fun monitor(
        @BridgeContext context: com.bytedance.sdk.bridge.model.c,
        @BridgeParam(a = "event") event: String,
        @BridgeParam(a = "category") category: JSONObject?,
        @BridgeParam(a = "metric") metric: JSONObject?,
        @BridgeParam(a = "extra") extra: JSONObject?
    ) {
        // The nullable category, metric and extra appear as null in the log text when the page
        // leaves them out.
        Logger.d(
            "GlobalJsBridgeModuleImpl",
            "sendLog event = $event , category = $category , metric = $metric , extra = $extra"
        )
        // SdkMonitorReporter gets the three objects as passed, null included, with no checks here.
        SdkMonitorReporter.reportEvent(event, category, metric, extra)
        context.callback(BridgeResult.a.a(null as JSONObject?, null))
    }

    @BridgeMethod(a = "classroom.getAppInfo", b = "protected", c = "ASYNC")
    fun getAppInfo(@BridgeContext context: com.bytedance.sdk.bridge.model.c) {
        // Gather information
        val config = ClassroomConfig2.instance()
        val app = config.appProperty
        val info = config.accountInfo
        val params = HashMap<String, Any?>()
        // aid and app_version are turned into strings with toString, while the other values go in
        // as their sources return them.
        params["aid"] = app.aid.toString()
        params["user_id"] = info.userId()
        params["did"] = app.deviceIdProvider()
        params["net_type"] = NetworkUtils.f(context.activity)
        params["app_version"] = app.appVersion.toString()
        // Unlike the other fields, sdk_version is a fixed string and is not read from config.
        params["sdk_version"] = "6.2.0-alpha.1-ai"
        params["os_version"] = Build.VERSION.RELEASE
        params["device_model"] = Build.MODEL
        params["install_id"] = app.installIdProvider()
        params["channel"] = app.channel
        // toMap copies the map before it is wrapped in a JSONObject, so the payload has exactly
        // the ten keys set above.
        context.callback(
            BridgeResult.a.a(
                JSONObject(params.toMap())
            )
        )
    }

}
