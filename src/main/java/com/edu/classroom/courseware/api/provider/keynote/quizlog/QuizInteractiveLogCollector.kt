/*
 * Times the loading of an interactive quiz page and reports the results both to the courseware log
 * and to SDK monitoring. onPageStart opens a load and records its start time. The first
 * onPageSuccess or onPageError after that closes the load and reports status "0" or "1" with the
 * elapsed time. Data loading is timed separately: a "start" status records its own start time, and
 * "success" or "fail" reports the result. Monitor keys carry a V1 or V2 suffix.
 */
package com.edu.classroom.courseware.api.provider.keynote.quizlog

import android.os.Bundle
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.SdkMonitorReporter
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoConfig
import edu.drariza.page.InteractiveStatusInfo
import org.json.JSONObject

class QuizInteractiveLogCollector : QuizInteractiveListener {
    /**
     * Stays 0 until the first onPageStart, so onPageLoad called before that reports the current
     * clock value as its duration.
     */
    private var pageStartTime = 0L
    private var dataLoadStartTime = 0L
    /**
     * Guards against double counting: a second start is ignored as a reload, and a finish without
     * an open start reports nothing.
     */
    private var pageStarted = false
    /**
     * Read once when the object is built; later config changes do not alter the monitor keys.
     */
    private val versionSuffix = if (LegoConfig.isV2Enabled()) "V2" else "V1"
    private var pageUrl: String? = ""

    fun onPageStart(url: String?) {
        if (pageStarted) {
            CourseWareLogger.i("${TAG}#onPageStart，already start, reload:${url}")
            return
        }
        pageStarted = true
        pageStartTime = NtpClock.currentTimeMillis()
        pageUrl = url
        reportEvent(
            "${TAG}#onPageStart",
            "quiz_interactive_load_begin",
            Bundle().apply {
                putString("url", url)
            }
        )
    }

    fun onPageError(url: String?, errorCode: Int?, errorMessage: String?) {
        if (!pageStarted) {
            return
        }
        // Clearing the flag first means only the first finish after a start is reported.
        pageStarted = false
        // Example: a start at 1000 ms and an error at 1500 ms report a duration of 500.
        val duration = NtpClock.currentTimeMillis() - pageStartTime
        reportEvent(
            "${TAG}#onPageError",
            "quiz_interactive_load_finish", Bundle().apply {
                putString("url", url)
                putString("status", "1")
                putLong("duration", duration)
            }
        )
        // The same status and duration also go to the "classroom_quiz_service" monitor event,
        // split into a category object and a metric object.
        SdkMonitorReporter.reportEvent(
            "classroom_quiz_service",
            JSONObject().apply {
                put("interactive_load_finish_status_$versionSuffix", "1")
            },
            JSONObject().apply {
                put("interactive_load_finish_duration_$versionSuffix", duration)
            },
            null
        )
    }

    fun onPageSuccess(url: String?) {
        if (!pageStarted) {
            return
        }
        pageStarted = false
        val duration = NtpClock.currentTimeMillis() - pageStartTime
        reportEvent(
            "${TAG}#onPageSuccess",
            "quiz_interactive_load_finish", Bundle().apply {
                putString("url", url)
                putString("status", "0")
                putLong("duration", duration)
            }
        )
        SdkMonitorReporter.reportEvent(
            "classroom_quiz_service",
            JSONObject().apply {
                put("interactive_load_finish_status_$versionSuffix", "0")
            },
            JSONObject().apply {
                put("interactive_load_finish_duration_$versionSuffix", duration)
            },
            null
        )
    }

    fun onPageLoad() {
        // Has no pageStarted guard, so it may run before a start or after a finish and still
        // reports the time since the last start.
        val duration = NtpClock.currentTimeMillis() - pageStartTime
        reportEvent(
            "${TAG}#onPageLoad",
            "quiz_interactive_page_load",
            Bundle().apply {
                putLong("duration", duration)
                putString("url", pageUrl)
            }
        )
    }

    fun onDataLoad(status: String) {
        // Only "success" and "fail" produce a report. "start" stores a timestamp, and any other
        // status is just logged.
        when (status) {
            "success" -> handleDataLoad(true)
            "fail" -> handleDataLoad(false)
            "start" -> {
                dataLoadStartTime = NtpClock.currentTimeMillis()
                CourseWareLogger.i("${TAG}onDataLoad", Bundle().apply {
                    putString("data_url", pageUrl)
                    putString("status", status)
                })
            }
            else -> CourseWareLogger.i("${TAG}onDataLoad", Bundle().apply {
                putString("data_url", pageUrl)
                putString("status", status)
            })
        }
    }

    private fun handleDataLoad(success: Boolean) {
        val now = NtpClock.currentTimeMillis()
        // Falls back to the page start time when no data load start was reported
        val start = if (dataLoadStartTime == 0L) pageStartTime else dataLoadStartTime
        // Resetting here means a later success or fail that arrives without a new "start" is timed
        // from the page start, not from a stale data start.
        dataLoadStartTime = 0L
        // Example: a page start at 2000 ms, no data start, and success at 2600 ms give a duration
        // of 600.
        val duration = now - start
        // "0" marks success, "1" failure
        val status = if (success) "0" else "1"
        reportEvent(
            "${TAG}#handleDataLoad",
            "quiz_interactive_data_load",
            Bundle().apply {
                putString("status", status)
                putString("url", pageUrl)
                putLong("duration", duration)
            }
        )
        SdkMonitorReporter.reportEvent(
            "classroom_quiz_service",
            JSONObject().apply {
                put("interactive_data_load_status_$versionSuffix", status)
            },
            JSONObject().apply {
                put("interactive_data_load_duration_$versionSuffix", duration)
            },
            null
        )
    }

    override fun onWayEvent(way: String, info: InteractiveStatusInfo?, flag: Boolean) {

    }

    fun onH5Error(errorType: String, errorMessage: String?) {
        reportEvent(
            "${TAG}#onH5Error",
            "quiz_interactive_failure",
            Bundle().apply {
                putString("type", errorType)
            }
        )
    }

    /**
     * Writes to the courseware log only; monitor reporting is done separately by the callers that
     * need it.
     */
    private fun reportEvent(tag: String, event: String, bundle: Bundle) {
        CourseWareLogger.i("$tag, $event",bundle)
    }

    companion object {
        const val TAG: String = "QuizInteractiveLogCollector"
    }
}
