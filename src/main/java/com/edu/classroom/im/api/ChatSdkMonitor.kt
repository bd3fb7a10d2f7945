/*
 * Reports chat-sending events to SdkMonitorReporter under the service name
 * "classroom_chat_service". Each report names the event in a category object and puts the message
 * content in extra, and a send-status report also adds the elapsed duration as a metric.
 */
package com.edu.classroom.im.api

import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import org.json.JSONException
import org.json.JSONObject

object ChatSdkMonitor {
    fun reportSendChatMessageClick(content: String) {
        val category = JSONObject().apply {
            put("send_chat_message_click", 0)
        }
        val extra = JSONObject().apply {
            put("content", content)
        }
        SdkMonitorReporter.reportEvent("classroom_chat_service", category = category, extra = extra)
    }

    /**
     * 当前状态，0:成功，1:失败
     */
    @Throws(JSONException::class)
    fun reportSendChatMessageStatus(status: Int, content: String, duration: Long) {
        val category = JSONObject().apply {
            put("send_chat_message_status", status)
        }
        val metric = JSONObject().apply {
            // Only status 0 counts as success. Any other value files the duration under
            // fail_duration, so status 1 with 350 yields {"fail_duration":350}.
            if (status == 0) {
                put("success_duration", duration)
            } else {
                put("fail_duration", duration)
            }
        }
        val extra = JSONObject().apply {
            put("content", content)
        }
        SdkMonitorReporter.reportEvent("classroom_chat_service", category = category, metric = metric, extra = extra)
    }
}
