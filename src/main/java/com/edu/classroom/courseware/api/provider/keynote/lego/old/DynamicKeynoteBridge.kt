/*
 * Drives an interactive courseware page in a KeynoteWebView by sending it JSON messages under the
 * "app.onInteractive" event, each with a "type" of media_control, page_index, event_sync or
 * page_status and a "data" payload. Classroom messages arrive through onEvent. Live events are
 * forwarded only for the loaded page. Status snapshots are cached per page id and kept only when
 * their seq_id is newer. loadPage sets the current page and then either asks the listener for a
 * stored status or drops that page's cache entry, and a successful onSwipeStatus records the index
 * and replays the cached status.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.old

import com.edu.classroom.base.gecko.GeckoCacheConfigType
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.keynote.lego.KeynoteWebView
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebEvents
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebPageType
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebPresenter
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeGuard
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SyncDataType
import org.json.JSONObject

class DynamicKeynoteBridge : LegoWebPresenter(), OldJsBridgeHandler {

    override fun getCacheConfig(): GeckoCacheConfigType = GeckoCacheConfigType.Lego1

    /**
     * Created with this presenter as its handler and the name "Course". The same instance is
     * returned by getJsBridge, passed with the web view on attach and detach, and reset by
     * refresh.
     */
    val courseBridge = OldJsBridgeImpl(this, "Course")

    override fun getJsBridge(): JsBridgeGuard {
        return courseBridge
    }

    override fun attachWebView(webView: KeynoteWebView) {
        super.attachWebView(webView)
        com.bytedance.sdk.bridge.js.b_2.a.a("app.onInteractive", "public")
        com.bytedance.sdk.bridge.js.b_2.a.a(courseBridge, webView as android.webkit.WebView)
    }

    override fun detachWebView(webView: KeynoteWebView) {
        super.detachWebView(webView)
        com.bytedance.sdk.bridge.js.b_2.a.b(courseBridge, webView)
    }

    override fun onPageReady() {
        webView?.onLegoPageLoad()
    }

    override fun onStatus(status: String) {
        webView?.webViewLog?.logRunScript(status)
    }

    /**
     * Builds {type: media_control, data: {page_index, type: stop}} for the current page. If no
     * page is loaded, currentPage!! throws inside the try, and the empty catch drops both the
     * message and the log entry.
     */
    override fun stopMediaPlayer() {
        webView?.let {
            try {
                val stopMessage = JSONObject()
                stopMessage.put("type", "media_control")
                val stopData = JSONObject()
                stopMessage.put("data", stopData)
                stopData.put("page_index", currentPage!!.pageIndex)
                stopData.put("type", "stop")
                LegoWebEvents.sendEvent("app.onInteractive", stopMessage, it)

                it.webViewLog.logMediaAction(currentPage?.pageId, 3)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sends the same message as stopMediaPlayer, with data.type "resume" when playing is true and
     * "pause" otherwise. The logged action code also follows playing.
     */
    override fun playMediaPlayer(playing: Boolean) {
        if (webView != null) {
            try {
                val playMessage = JSONObject()
                playMessage.put("type", "media_control")
                val playData = JSONObject()
                playMessage.put("data", playData)
                playData.put("page_index", currentPage!!.pageIndex)
                if (playing)
                    playData.put("type", "resume")
                else
                    playData.put("type", "pause")
                LegoWebEvents.sendEvent("app.onInteractive", playMessage, webView!!)

                webView?.webViewLog?.logMediaAction(
                    currentPage?.pageId,
                    if (playing) 0 else 2
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Payloads whose sync_data_type is Interactive or Unknown are routed: EVENT goes to
     * handleInteractiveEvent and STATUS goes to onReceiveDynamicKeynoteStatusMessage. A payload of
     * the wrong class becomes null through as?, fails both comparisons and is ignored, so the hard
     * casts below cannot fail.
     */
    override fun onEvent(type: InteractiveEventMessageType, msg: Any) {
        if (type == InteractiveEventMessageType.EVENT) {
            val extendSyncEvent = msg as? InteractiveEvent
            if (extendSyncEvent?.sync_data_type == SyncDataType.SyncDataTypeInteractive
                || extendSyncEvent?.sync_data_type == SyncDataType.SyncDataTypeUnknown
            ) {
                handleInteractiveEvent(msg as InteractiveEvent)
            }
        } else if (type == InteractiveEventMessageType.STATUS) {
            val interactiveStatusInfo = msg as? InteractiveStatusInfo
            if (interactiveStatusInfo?.sync_data_type == SyncDataType.SyncDataTypeInteractive
                || interactiveStatusInfo?.sync_data_type == SyncDataType.SyncDataTypeUnknown
            ) {
                onReceiveDynamicKeynoteStatusMessage(msg as InteractiveStatusInfo)
            }
        }
    }

    /**
     * Asks the page to show a slide index, with clearState sent as 1 or 0. For example,
     * showIndex(3, true, null) sends {type: page_index, data: {index: 3, clear_state: 1}}. The
     * type argument is not used.
     */
    override fun showIndex(index: Int, clearState: Boolean, type: LegoWebPageType?) {
        webView?.let {
            try {
                val idxJson = JSONObject()
                idxJson.put("type", "page_index")
                val idxData = JSONObject()
                idxData.put("index", index)
                idxData.put("clear_state", if (clearState) 1 else 0)
                idxJson.put("data", idxData)
                LegoWebEvents.sendEvent("app.onInteractive", idxJson, it)
            } catch (e: Exception) {
                CourseWareLogger.e("jumpDynamicKeynoteToPage error index $index", e)
            }
        }
    }

    override fun loadPage(keynotePage: KeynotePage) {
        currentPage = keynotePage
        CourseWareLogger.d("coursebridge updateKeynote pageId:${keynotePage.pageId} interactiveSeqId:${keynotePage.interactiveStatusSeqId}")
        // A positive seq id means a stored status can be fetched. Otherwise the cached entry is
        // removed, so a later successful swipe cannot replay an old status for this page.
        if (keynotePage.interactiveStatusSeqId > 0L) {
            recoverInteractiveStatus(keynotePage.pageIndex, keynotePage.courseWareId, keynotePage.pageId)
        } else if (statusInfoByPageId.containsKey(keynotePage.pageId)) {
            statusInfoByPageId.remove(keynotePage.pageId)
        }
    }

    // Requests the stored interactive status and replays it if the page is still shown at the same index.
    private fun recoverInteractiveStatus(index: Int, courseId: String, pageId: String) {
        // A non-null result that is newer than the cache is stored even when the page or index has
        // changed meanwhile, so it can be replayed by a later swipe back to that page.
        listener?.waitForStatus(courseId, pageId, 0L) { interactiveStatusInfo, _ ->
            CourseWareLogger.d("coursebridge getInteractiveStatusRequest success courseId:$courseId interactiveStatusInfo:$interactiveStatusInfo")

            if (interactiveStatusInfo != null && updateInteractiveStatusInfo(pageId, interactiveStatusInfo)) {
                if (pageId == currentPage?.pageId && index == currentIndex) {
                    syncRequestStatusInfo()
                    webView?.webViewLog?.logStatus("recovery", interactiveStatusInfo)
                }
            }
        }
    }

    /**
     * Set by loadPage; null until the first page is loaded.
     */
    private var currentPage: KeynotePage? = null
    /**
     * Index of the last successful swipe; -1 until onSwipeStatus reports success, and again after
     * refresh.
     */
    private var currentIndex = -1

    /**
     * Latest status per page id, kept across page changes so it can be replayed when that page is
     * shown again.
     */
    private val statusInfoByPageId = LinkedHashMap<String, InteractiveStatusInfo>()

    // Stores the status only when it is newer than the known one; returns whether it was stored.
    private fun updateInteractiveStatusInfo(pageId: String, statusInfo: InteractiveStatusInfo): Boolean {
        val interactiveStatusInfo = statusInfoByPageId[pageId]
        CourseWareLogger.d("coursebridge updateInteractiveStatusInfo pageId:$pageId statusInfo:$statusInfo")
        // An equal seq_id counts as not newer. With 5 stored, an incoming 5 is rejected and
        // returns false, while an incoming 6 replaces it and returns true. A page with no entry
        // accepts any status.
        if (interactiveStatusInfo != null && interactiveStatusInfo.seq_id >= statusInfo!!.seq_id) return false
        statusInfoByPageId[pageId] = statusInfo
        CourseWareLogger.d("coursebridge updateInteractiveStatusInfo changed pageId:$pageId statusInfo:$statusInfo")
        return true
    }

    /**
     * Pushes the current page's cached status to the web view. Does nothing when no page is loaded
     * or nothing is cached for it.
     */
    private fun syncRequestStatusInfo() {
        currentPage?.pageId?.let { pageId ->
            val statusInfo = statusInfoByPageId[pageId]
            statusInfo?.let {
                CourseWareLogger.d("coursebridge syncRequestStatusInfo pageId:$pageId statusInfo:$it")
                sendDynamicPageStatus(statusInfo.interactive_status)
            }
        }
    }

    /**
     * Only a "success" status moves currentIndex and replays the cached status. Every status,
     * failed or not, is still passed on to the web view.
     */
    override fun onSwipeStatus(index: Int, status: String, type: String) {
        if (status == "success") {
            currentIndex = index
            CourseWareLogger.d("coursebridge onDynamicPageSwipeStatus index:$index status:$status")
            syncRequestStatusInfo()
        }
        webView?.onLegoSwipeStatus(index, status, type)
    }

    override fun submitAnswer(userAnswers: LegoAnswerResult) {
        // Nothing to do
    }

    fun onReceiveDynamicKeynoteStatusMessage(message: InteractiveStatusInfo) {
        // Any Throwable from storing or sending is logged here and not rethrown to onEvent.
        try {
            CourseWareLogger.d("coursebridge onReceiveDynamicKeynoteStatusMessage message:$message")
            val stored = updateInteractiveStatusInfo(message.page_id, message)
            // Status is stored for any page. It is pushed to the web view only when it was stored
            // and is for the page currently loaded.
            if (stored && message.page_id.toString() == currentPage?.pageId) {
                sendDynamicPageStatus(message.interactive_status)
            }
            // Logged for every message, including rejected older ones and those for other pages.
            webView?.webViewLog?.logStatus("msg", message)
        } catch (e: Throwable) {
            CourseWareLogger.e("coursebridge onReceiveDynamicKeynoteMessage error message $message", e)
        }
    }

    fun handleInteractiveEvent(interactEvent: InteractiveEvent) {
        // Unlike statuses, events for another page are dropped rather than cached, so they are
        // never replayed.
        if (currentPage?.pageId == interactEvent.page_id) {
            sendDynamicEvent(interactEvent.interactive_event)
        }
    }

    /**
     * The event string is put as a plain string value under "data", not parsed into a JSON object.
     * Errors are logged, not thrown.
     */
    private fun sendDynamicEvent(event: String) {
        webView?.let {
            try {
                CourseWareLogger.d("coursebridge sendDynamicEvent event:$event")
                val message = JSONObject()
                message.put("type", "event_sync")
                message.put("data", event)
                LegoWebEvents.sendEvent("app.onInteractive", message, it)
            } catch (e: Throwable) {
                CourseWareLogger.e("coursebridge sendDynamicEvent error message $event", e)
            }
        }
    }

    /**
     * Sends {type: page_status, data: status}, with the raw interactive_status string as data.
     */
    private fun sendDynamicPageStatus(status: String) {
        webView?.let {
            try {
                CourseWareLogger.d("coursebridge sendDynamicPageStatus status:$status")
                val message = JSONObject()
                message.put("type", "page_status")
                message.put("data", status)
                LegoWebEvents.sendEvent("app.onInteractive", message, it)
            } catch (e: Throwable) {
                CourseWareLogger.e("coursebridge sendDynamicPageStatus error message $status", e)
            }
        }
    }

    /**
     * Resetting the index makes status replay and recovery wait for the next successful swipe. The
     * per-page cache and currentPage are kept.
     */
    override fun refresh() {
        currentIndex = -1
        courseBridge.reset()
    }

    override fun updatePageAliveStatus(alive: Boolean, force: Boolean) {
        // Nothing to do
    }

    override fun onQuizEvent(event: String, params: JSONObject?) {
        // Nothing to do
    }
}
