/*
 * Prefixes every log line with the type, such as quiz_webview for BaseLegoQuizView. It times each
 * page load from logPageStarted to logPageFinished, using uptimeMillis and a shared start time.
 * Errors and lego failures go out as error lines with no throwable.
 */
package com.edu.classroom.courseware.api.provider.keynote.quizlog

import android.os.Bundle
import android.os.SystemClock
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import edu.drariza.page.InteractiveStatusInfo

/** Logs one courseware web view's page loads, errors and media actions under its type. */
class WebViewLogger(private val type: String = "lego") {
    /**
     * Zero until a page starts, so a finish logged before any start reports the full uptime as its
     * duration.
     */
    private var startTime = 0L

    fun logPageStarted(url: String?) {
        startTime = SystemClock.uptimeMillis()
        CourseWareLogger.i("${type}_webview page_started", Bundle().apply { putString("url", url) })
    }

    fun logError(url: String?, errorCode: Int, description: String?) {
        CourseWareLogger.e("${type}_webview error", null, Bundle().apply {
            // Here url holds the error text that BaseLegoQuizView passes as its first argument.
            putString("url", url)
            putInt("error_code", errorCode)
            putString("description", description)
        })
    }

    fun logPageFinished(url: String?) {
        CourseWareLogger.i("${type}_webview page_finished", Bundle().apply {
            putString("url", url)
            // Measured from the latest start, so two starts before one finish time only the
            // second.
            putLong("duration", SystemClock.uptimeMillis() - startTime)
        })
    }

    fun logPageLoaded() {
        CourseWareLogger.i("${type}_webview page_loaded")
    }

    /** An interactive status reached the page from "msg" (live) or "recovery"; ignored when it came too old. */
    fun logStatus(from: String, status: InteractiveStatusInfo?, ignored: Boolean = false) {
        CourseWareLogger.i("${type}_webview status", Bundle().apply {
            putString("from", from)
            putString("page_id", status?.page_id)
            // -1 when status is null.
            putLong("seq_id", status?.seq_id ?: -1L)
            putBoolean("ignored", ignored)
        })
    }

    /** The page reports how loading its data went. */
    fun logRunScript(status: String?) {
        CourseWareLogger.i("${type}_webview data_load", Bundle().apply { putString("status", status) })
    }

    fun logLegoFailure(code: String, message: String?) {
        CourseWareLogger.e("${type}_webview lego_failure", null, Bundle().apply {
            putString("code", code)
            putString("message", message)
        })
    }

    fun logMediaAction(pageId: String?, action: Int) {
        CourseWareLogger.i("${type}_webview media_action", Bundle().apply {
            putString("page_id", pageId)
            putInt("action", action)
        })
    }
}
