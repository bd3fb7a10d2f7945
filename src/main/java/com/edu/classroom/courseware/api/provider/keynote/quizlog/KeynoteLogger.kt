/*
 * Every public method turns its values into a Bundle through log, which writes one info line named
 * "keynote_" plus the event name. Two fields are shared across calls. currentPageId, set by
 * setPageId and logPage, fills page_id for most events and stands in for a null pageId in the
 * methods that take one. pageLoaded, set by logRender and logPageLoaded, turns isPreloadEnabled
 * false, and nothing here sets it back.
 */
package com.edu.classroom.courseware.api.provider.keynote.quizlog

import android.os.Bundle
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import edu.drariza.page.Courseware

/**
 * The courseware's event log: courseware fetches, the page shown, its render time, results and
 * errors, each as a courseware log line with its values.
 */
object KeynoteLogger {
    /** The page being shown; results logged without a page id are filed under it. */
    private var currentPageId: String? = null

    /** False until the first page has rendered: that first render counts as the preloaded one. */
    private var pageLoaded = false

    val instance: KeynoteLogger
        get() = this

    /**
     * fill runs on a fresh Bundle, so logRefresh writes keynote_refresh with only page_id.
     */
    private fun log(event: String, fill: Bundle.() -> Unit = {}) {
        CourseWareLogger.i("keynote_$event", Bundle().apply(fill))
    }

    fun setPageId(pageId: String?) {
        currentPageId = pageId
    }

    /**
     * True only until the first render or page-loaded log, so only the first page counts as
     * preloaded.
     */
    fun isPreloadEnabled(): Boolean = !pageLoaded

    fun logCourseware(courseware: Courseware?) = log("courseware") {
        putString("courseware_id", courseware?.courseware_id)
        putInt("page_count", courseware?.page_list?.size ?: 0)
    }

    fun logFetchStart(coursewareId: String?, startTime: Long) = log("fetch_start") {
        putString("courseware_id", coursewareId)
        putLong("start_time", startTime)
    }

    /**
     * reason and detail default to null and are put as null strings, so their keys are present
     * either way.
     */
    fun logFetchEnd(duration: Long, coursewareId: String, code: Int, reason: String? = null, detail: String? = null) =
        log("fetch_end") {
            putLong("duration", duration)
            putString("courseware_id", coursewareId)
            putInt("code", code)
            putString("reason", reason)
            putString("detail", detail)
        }

    fun logPage(page: KeynotePage?) {
        // Sets the shared page id before logging, so a null page also clears it for the events
        // that follow.
        currentPageId = page?.pageId
        log("page") { putString("page_id", page?.pageId) }
    }

    fun logPageShow(from: String?) = log("page_show") {
        putString("page_id", currentPageId)
        putString("from", from)
    }

    fun logCacheLoad(from: String?) = log("cache_load") {
        putString("page_id", currentPageId)
        putString("from", from)
    }

    fun logEvent(code: Int, from: String? = null) = log("event") {
        putString("page_id", currentPageId)
        putInt("code", code)
        putString("from", from)
    }

    fun logPageEvent(pageId: String?, code: Int, from: String?, isDynamic: Boolean) = log("page_event") {
        // For example, after logPage with id p1, logPageEvent(null, 3, from, false) logs page_id
        // p1.
        putString("page_id", pageId ?: currentPageId)
        putInt("code", code)
        putString("from", from)
        putBoolean("dynamic", isDynamic)
    }

    fun logPageResult(pageId: String?, duration: Long, isDynamic: Boolean) = log("page_result") {
        putString("page_id", pageId ?: currentPageId)
        putLong("duration", duration)
        putBoolean("dynamic", isDynamic)
    }

    fun logResult(pageId: String?, code: Int) = log("result") {
        putString("page_id", pageId ?: currentPageId)
        putInt("code", code)
    }

    fun logLoadCost(pageId: String?, duration: Long) = log("load_cost") {
        putString("page_id", pageId ?: currentPageId)
        putLong("duration", duration)
    }

    fun logRender(pageId: String?, duration: Long) {
        pageLoaded = true
        log("render") {
            // Unlike logResult and the other methods that take a pageId, the given pageId is
            // logged as is, with no fallback to currentPageId.
            putString("page_id", pageId)
            putLong("duration", duration)
        }
    }

    fun logPageLoaded() {
        pageLoaded = true
        log("page_loaded") { putString("page_id", currentPageId) }
    }

    fun logRefresh() = log("refresh") { putString("page_id", currentPageId) }

    fun logErrorCode(code: Int) = log("error_code") {
        putString("page_id", currentPageId)
        putInt("code", code)
    }

    fun logError(message: String?) = log("error") {
        putString("page_id", currentPageId)
        putString("message", message)
    }

    /**
     * Shares the error event name with the message-only overload. It logs the given pageId with no
     * fallback, plus the throwable's toString, which is null when e is null.
     */
    fun logError(pageId: String?, errorType: Int, e: Throwable?) = log("error") {
        putString("page_id", pageId)
        putInt("error_type", errorType)
        putString("message", e?.toString())
    }
}
