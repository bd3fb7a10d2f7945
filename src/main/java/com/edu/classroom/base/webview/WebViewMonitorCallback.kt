/*
 * Monitor callback that enableWebViewMonitor passes into the monitor config; its one override only
 * delegates to the superclass.
 */
package com.edu.classroom.base.webview

import com.bytedance.android.monitor.webview.h
import org.json.JSONObject

class WebViewMonitorCallback internal constructor() : h() {


    override fun a(type: String?, eventType: Int, requestData: JSONObject?, resultData: JSONObject?) {
        super.a(type,eventType, requestData, resultData)
    }
}
