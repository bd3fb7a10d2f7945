/*
 * Turns a message, a status tag and up to eight titles into one JSON entry and hands it to the
 * dependency registered in MonitorManager. The info, ok and error overloads differ only in their
 * tag and in whether titles come as an array or as a LogTitles. All of them go through log, which
 * subclasses may override. Nothing is sent while no dependency is set.
 */
package com.bytedance.eai.monitor

import org.json.JSONObject

open class MonitorLogger(private val logType: String) {

    companion object {
        /**
         * These are the status codes written as service_status, and log picks the text sink from
         * them.
         */
        const val TAG_INFO = 1
        const val TAG_RESULT_OK = 8
        const val TAG_RESULT_ERROR = 9

        /**
         * This key is set to 1 in entries that take the flagged path.
         */
        private const val MONITOR_FLAG = "__monitor__flag"
    }

    fun logInfo(msg: String, title: Array<String>, extra: JSONObject? = null) {
        log(TAG_INFO, msg, extra, title)
    }

    fun logInfo(action: String, logTitle: LogTitles, extra: JSONObject?) {
        log(TAG_INFO, action, extra, logTitle.getTitles())
    }

    fun logResultOk(msg: String, title: Array<String>, extra: JSONObject? = null) {
        log(TAG_RESULT_OK, msg, extra, title)
    }

    fun logResultOk(msg: String, logTitle: LogTitles, extra: JSONObject?) {
        log(TAG_RESULT_OK, msg, extra, logTitle.getTitles())
    }

    fun logResultError(msg: String, title: Array<String>, extra: JSONObject? = null) {
        log(TAG_RESULT_ERROR, msg, extra, title)
    }

    fun logResultError(msg: String, logTitle: LogTitles, extra: JSONObject?) {
        log(TAG_RESULT_ERROR, msg, extra, logTitle.getTitles())
    }

    open fun log(status: Int, msg: String, extra: JSONObject?, title: Array<String>) {
        // A caller's extra object is changed in place and receives des and service_status, so
        // reusing it across calls carries keys from one entry to the next.
        val logExtra = (extra ?: JSONObject()).put("des", msg)
        logExtra.put("service_status", status)
        if (title.isNotEmpty()) {
            title.forEachIndexed { index, _ ->
                if (index < 8) {
                    when (index) {
                        0 -> {
                            logExtra.put("first_title", title[0])
                        }
                        1 -> {
                            logExtra.put("second_title", title[1])
                        }
                        2 -> {
                            logExtra.put("third_title", title[2])
                        }
                        3 -> {
                            logExtra.put("fourth_title", title[3])
                        }
                        4 -> {
                            logExtra.put("fifth_title", title[4])
                        }
                        5 -> {
                            logExtra.put("sixth_title", title[5])
                        }
                        6 -> {
                            logExtra.put("seventh_title", title[6])
                        }
                        7 -> {
                            logExtra.put("eighth_title", title[7])
                        }
                    }
                }
            }
        }

        MonitorManager.monitorDepend?.let { md ->
            if (md.isFlagEnabled()) {
                logExtra.put(MONITOR_FLAG, 1)
                md.logFlagged(logType, logExtra)
                return@let
            }
            md.logJson(logType, logExtra)
        }
        // Errors go to logTextSecondary, while info, ok and any other status go to logText.
        if (status == TAG_INFO || status == TAG_RESULT_OK) {
            MonitorManager.monitorDepend?.logText(logType, logExtra.toString())
        } else if (status == TAG_RESULT_ERROR) {
            MonitorManager.monitorDepend?.logTextSecondary(logType, logExtra.toString())
        } else {
            MonitorManager.monitorDepend?.logText(logType, logExtra.toString())
        }
    }
}
