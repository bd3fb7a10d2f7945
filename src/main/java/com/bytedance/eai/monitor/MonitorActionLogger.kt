/*
 * Lets subclasses log info, success and failure messages without passing titles, using the title
 * set that their getLogTitle returns.
 */
package com.bytedance.eai.monitor

import org.json.JSONObject

abstract class MonitorActionLogger(logType: String) : MonitorLogger(logType) {
    fun logAction(action: String, extra: JSONObject? = null) {
        logInfo(action, getLogTitle(), extra)
    }

    fun logOk(msg: String, extra: JSONObject?) {
        logResultOk(msg, getLogTitle(), extra)
    }

    fun logFailure(msg: String, extra: JSONObject?) {
        logResultError(msg, getLogTitle(), extra)
    }
    /**
     * Read again on every log call.
     */
    abstract fun getLogTitle(): LogTitles
}
