/*
 * Reports courseware failures to SdkMonitorReporter under the classroom_courseware_service event,
 * then logs them through CourseWareLogger. Each report puts a numeric error code and its message
 * into a category object and copies the optional Bundle into an extra JSON object. Download
 * failures take their code from the caller, timeouts use a fixed code, and fetch and quiz-submit
 * failures derive the code from the throwable's type.
 */
package com.edu.classroom.courseware.api.provider

import android.os.Bundle

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter

import java.io.PrintWriter
import java.io.StringWriter

import org.json.JSONObject

class CourseWareErrorMonitor {

    /**
     * The companion holds all reporting; the class has no state of its own.
     */
    companion object ErrorReporter {

        /**
         * Writes the error code and message into the caller's category object itself. The code is
         * the metricStatus passed in.
         */
        fun reportDownloadError(metricStatus: Int, category: JSONObject, extra: Bundle?, throwable: Throwable?) {
            // put replaces any code or message the caller already stored under these keys.
            category.put("courseware_common_error_code", metricStatus)
            // A code missing from errorMessage's table, for example 9000, is still sent as 9000
            // but with the generic other-error text.
            category.put("courseware_common_error_msg", errorMessage(metricStatus))

            val extraData = JSONObject()
            // Every Bundle entry is copied under its own key, and a null Bundle leaves extraData
            // empty. An entry with a null value ends up absent, because JSONObject.put with null
            // removes the key.
            if (extra != null) {
                val keySet = extra.keySet()
                if (keySet != null) {
                    for (key in keySet) {
                        extraData.put(key, extra[key])
                    }
                }
            }
            // These keys are written after the Bundle copy, so they overwrite Bundle entries named
            // error_msg or stackTrace.
            if (throwable != null) {
                extraData.put("error_msg", throwable.message)
                extraData.put("stackTrace", stackTraceOf(throwable))
            }

            SdkMonitorReporter.reportEvent("classroom_courseware_service", category, null, extraData)

            CourseWareLogger.e("CourseWareErrorMonitor#monitorDownloadError, static course-ware download failed",
                    throwable, extra)
        }

        fun reportInteractiveTimeout(extra: Bundle?) {
            // The code is always 8204, which errorMessage maps to the load-timeout text.
            val category = JSONObject().put("courseware_common_error_code", 8204)
            category.put("courseware_common_error_msg", errorMessage(8204))

            val extraData = JSONObject()
            if (extra != null) {
                val keySet = extra.keySet()
                if (keySet != null) {
                    for (key in keySet) {
                        extraData.put(key, extra[key])
                    }
                }
            }

            SdkMonitorReporter.reportEvent("classroom_courseware_service", category, null, extraData)

            CourseWareLogger.e("CourseWareErrorMonitor#interactiveTimeout, interactive course-ware render time out",
                    null, extra)
        }

        fun reportFetchError(extra: Bundle?, throwable: Throwable?) {
            // For example, a NetworkNotAvailabeException gives 8202, and a null throwable gives
            // 8200.
            val metricStatus = toErrorCode(throwable)
            val category = JSONObject().put("courseware_common_error_code", metricStatus)
            category.put("courseware_common_error_msg", errorMessage(metricStatus))

            // Unlike download errors, the throwable's message and stack trace are not added to
            // extraData here; the throwable reaches only the log call.
            val extraData = JSONObject()
            if (extra != null) {
                val keySet = extra.keySet()
                if (keySet != null) {
                    for (key in keySet) {
                        extraData.put(key, extra[key])
                    }
                }
            }

            SdkMonitorReporter.reportEvent("classroom_courseware_service", category, null, extraData)

            CourseWareLogger.e("CourseWareErrorMonitor#fetchCourseWareError, fetch_courseware_list_failed",
                    throwable, extra)
        }

        fun reportQuizSubmitError(extra: Bundle?, throwable: Throwable?) {
            val metricStatus = toErrorCode(throwable)
            val category = JSONObject().put("courseware_common_error_code", metricStatus)
            category.put("courseware_common_error_msg", errorMessage(metricStatus))

            val extraData = JSONObject()
            if (extra != null) {
                val keySet = extra.keySet()
                if (keySet != null) {
                    for (key in keySet) {
                        extraData.put(key, extra[key])
                    }
                }
            }

            SdkMonitorReporter.reportEvent("classroom_courseware_service", category, null, extraData)

            CourseWareLogger.e("CourseWareErrorMonitor#quizSubmitError, quiz answer submit failed",
                    throwable, extra)
        }

        /**
         * The first matching type wins, and any unlisted exception type falls through to 8200.
         */
        private fun toErrorCode(throwable: Throwable?): Int {
            return when (throwable) {
                is CronetIOException -> {
                    8201
                }
                is NetworkNotAvailabeException -> {
                    8202
                }
                is ApiServerException -> {
                    8205
                }
                else -> {
                    8200
                }
            }
        }

        private fun stackTraceOf(throwable: Throwable): String {
            // 256 is only the initial buffer size. The flush moves buffered text into the
            // StringWriter before it is read.
            val writer = StringWriter(256)
            val printWriter = PrintWriter(writer, false)
            throwable.printStackTrace(printWriter)
            printWriter.flush()
            return writer.toString()
        }

        /**
         * toErrorCode never returns 8203 or 8206, so those codes can only arrive through
         * reportDownloadError's metricStatus.
         */
        private fun errorMessage(errorCode: Int) = when (errorCode) {
            8200 -> "其他错误"
            8201 -> "网络错误"
            8202 -> "网络不可用"
            8203 -> "创建文件夹失败"
            8204 -> "加载超时"
            8206 -> "存储空间不足"
            8205 -> "服务端错误"
            else -> "其他错误"
        }
    }
}
