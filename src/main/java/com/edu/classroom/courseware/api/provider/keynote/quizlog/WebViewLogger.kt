package com.edu.classroom.courseware.api.provider.keynote.quizlog

import android.os.Bundle
import android.os.SystemClock
import com.edu.classroom.courseware.api.provider.CourseWareLogger

/** Logs one courseware web view's page loads, errors and media actions under its type. */
class WebViewLogger(private val type: String = "lego") {
    private var startTime = 0L

    fun logPageStarted(url: String?) {
        startTime = SystemClock.uptimeMillis()
        CourseWareLogger.i("${type}_webview page_started", Bundle().apply { putString("url", url) })
    }

    fun logError(url: String?, errorCode: Int, description: String?) {
        CourseWareLogger.e("${type}_webview error", null, Bundle().apply {
            putString("url", url)
            putInt("error_code", errorCode)
            putString("description", description)
        })
    }

    fun logPageFinished(url: String?) {
        CourseWareLogger.i("${type}_webview page_finished", Bundle().apply {
            putString("url", url)
            putLong("duration", SystemClock.uptimeMillis() - startTime)
        })
    }

    fun logPageLoaded() {
        CourseWareLogger.i("${type}_webview page_loaded")
    }

    fun logMediaAction(pageId: String?, action: Int) {
        CourseWareLogger.i("${type}_webview media_action", Bundle().apply {
            putString("page_id", pageId)
            putInt("action", action)
        })
    }
}
