/*
 * Connects a Cocos interactive courseware page in a web view to the classroom sync stream. It
 * turns native calls into named "lego.*" JSON events and handles the page's callbacks through
 * JsBridgeHandler. It caches the latest interactive status for each page id, tagged by seq_id, and
 * renders, live status messages and recovery replies all check that cache so stale state is not
 * replayed. renderPage should run before showIndex, because showIndex reads the keynotePage and
 * shouldRecover values that renderPage sets. A successful swipe replays the cached status for the
 * current page, and a seek empties the cache and asks the page to reset.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos

import android.os.Bundle
import android.util.Log
import com.bytedance.common.utility.Logger
import com.bytedance.sdk.bridge.js.b_2
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebEvents
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebPageType
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeGuard
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeHandler
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoJsBridgeModule
import com.ss.android.agilelogger.ALog
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SyncDataType
import org.json.JSONObject

class CocosWebController() : CocosPageController(), JsBridgeHandler {

    override fun getJsBridge(): JsBridgeGuard = bridge

    /**
     * Built with this controller and the label "Cocos"; refresh() resets it and attach/detach hand
     * it to the web view.
     */
    private val bridge = LegoJsBridgeModule(
        this,
        "Cocos"
    )

    /**
     * Newest status seen for each page id, compared by seq_id before replacing; emptied by onSeek
     * so ordering restarts from zero.
     */
    private val interactiveStatusInfos: MutableMap<String, InteractiveStatusInfo> = mutableMapOf()

    private var keynotePage: KeynotePage? = null
    /**
     * -1 means no successful swipe since creation or the last refresh; compared with pageIndex in
     * renderPage.
     */
    private var currentIndex: Int = -1
    /**
     * Sent to the page as should_recover 1/0 on the next showIndex; set when a rendered page
     * carries saved status.
     */
    private var shouldRecover = false
    /**
     * Written in onPageSwipe and read only in its log line.
     */
    private var swipedPageId: String? = null
    /**
     * Never decreases; it is raised by the page's seq id and by recovery replies, and passed to
     * waitForStatus.
     */
    private var initSequenceId: Long = 0L


    // 注册 JS 事件
    private fun registerJsEvents() {
        b_2.a.a("lego.onPageChange", "public")
        b_2.a.a("lego.onSync", "public")
        b_2.a.a("lego.onMediaControl", "public")
        b_2.a.a("lego.onResetStatus", "public")
        b_2.a.a("lego.onHide", "public")
        b_2.a.a("lego.onPageControl", "public")
    }

    // 页面挂载和卸载
    override fun attachWebView(webView: CocosWebView) {
        super.attachWebView(webView)
        registerJsEvents()
        b_2.a.a(bridge, webView)
    }

    override fun detachWebView(webView: CocosWebView) {
        super.detachWebView(webView)
        b_2.a.b(bridge, webView)
    }

    // 页面更新
    override fun renderPage(page: KeynotePage) {
        keynotePage = page
        val pageId = page.pageId
        val keynoteSeqId = page.cocosStatusSeqId
        CourseWareLogger.d("CocosWebController updateKeynote keynotePage.pageId:${page.pageId}, seqId:$keynoteSeqId")
        // A positive seq id means the page has saved status. If the cached entry has the same
        // seq_id, the cache is already current and is replayed at once; otherwise it is fetched.
        // For example, page seq 12 with a cached 12 replays, while a cached 9 or no entry triggers
        // a request. Either way the next showIndex asks the page to recover.
        if (keynoteSeqId > 0) {
            val statusInfo = interactiveStatusInfos[pageId]
            if (statusInfo?.seq_id != null && keynoteSeqId == statusInfo.seq_id) {
                if (isInteractive()) syncRequestStatusInfo()
                webView?.webViewLog
                    ?.logStatus(
                        "recovery",
                        statusInfo
                    )
            } else {
                recoveryInteractiveStatusRequest(page.courseWareId, pageId)
            }
            shouldRecover = true
        } else {
            // Without saved status the stale cache entry is dropped. shouldRecover is cleared only
            // when the render lands on an index other than the last confirmed swipe, so
            // re-rendering index 3 while currentIndex is 3 keeps a pending recovery.
            if (interactiveStatusInfos.containsKey(pageId)) interactiveStatusInfos.remove(pageId)
            if (currentIndex != page.pageIndex) shouldRecover = false
        }
    }

    // 切换页面
    override fun showIndex(index: Int, flag: Boolean, type: LegoWebPageType?) {
        webView?.let {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("index", index)
                jsonObject.put("should_recover", if (shouldRecover) 1 else 0)
                val keynotePage = keynotePage
                if (keynotePage != null) {
                    val pageId = keynotePage.pageId
                    if (pageId != null) {
                        val statusInfo = interactiveStatusInfos[pageId]
                        // A missing cache entry gives null, and JSONObject.put with a null value
                        // removes the key, so "data" is then omitted.
                        jsonObject.put("data", statusInfo?.interactive_status)
                    }
                }
                // Only interactive pages consume the flag; a non-interactive page keeps it for the
                // next call.
                if (isInteractive()) shouldRecover = false
                LegoWebEvents.sendEvent("lego.onPageChange", jsonObject, it)
            } catch (e: Exception) {
                CourseWareLogger.e("jumpDynamicKeynoteToPage error index $index", e)
            }
        }
    }

    // 检查权限
    override fun checkPermission(
        type: String,
        data: String,
        callback: (allow: Boolean) -> kotlin.Unit
    ) {
        // Grants every request synchronously without looking at type or data.
        callback(true)
    }

    override fun sendEvent(code: String, message: String, extra: String) {
        CourseWareLogger.e("legoFailure code:$code message:$message extra:$extra")
        // 按 lego 失败码映射错误类型
        val errorType = when (code) {
            "1" -> 9
            "2" -> 10
            else -> 8
        }
        webView?.keynoteViewListener?.onError(
            keynotePage?.pageId,
            errorType,
            Throwable("lego load fail , message : $message")
        )

        webView?.webViewLog?.logLegoFailure(code, message)
    }

    override fun onPageSwipe(index: Int, status: String) {
        // Captured before the status check, so failed swipes also record the current page.
        swipedPageId = keynotePage?.pageId
        CourseWareLogger.d("CocosWebController legoPageSwipe index:$index status:$status swipedPageId:$swipedPageId")
        // Only "success" moves currentIndex and replays the cached status; the listener is told
        // about every status.
        if (SWIPE_STATUS_SUCCESS == status) {
            currentIndex = index
            syncRequestStatusInfo()
        }
        webView?.onLegoSwipeStatus(index, status, "")
    }

    override fun runScript(dataUrl: String, status: String) {
        // Only the status is logged; dataUrl is not read.
        webView?.webViewLog?.logRunScript(status)
    }

    override fun reportEvent(
        url: String,
        vid: String,
        nodeId: String,
        status: String
    ) {
        // 媒体状态映射为日志码
        val logEvent = when (status) {
            MEDIA_STATUS_START -> {
                0
            }
            MEDIA_STATUS_PAUSE -> {
                2
            }
            MEDIA_STATUS_STOP -> {
                3
            }
            else -> -1
        }
        webView?.webViewLog
            ?.logMediaAction(keynotePage?.pageId, logEvent)
    }

    // 打印Log
    override fun logEvent(level: String, tag: String, message: String) {
        val logTag = "LegoJs[$tag]"
        // Unknown levels fall through to debug.
        when (level) {
            "info" -> {
                ALog.i(logTag, message)
            }
            "warn" -> {
                ALog.w(logTag, message)
            }
            "error" -> {
                ALog.e(logTag, message)
            }
            else -> {
                ALog.d(logTag, message)
            }
        }
        // Mirrored to logcat only when Logger.debug() is true, with the level in the text.
        if (Logger.debug()) {
            Log.d(logTag, "[$level] $message")
        }
    }

    // 刷新
    override fun refresh() {
        bridge.reset()
        // With currentIndex back at -1, the next render without saved status clears shouldRecover
        // for any real pageIndex.
        currentIndex = -1
    }

    // 同步
    override fun syncState() {
        webView?.onLegoPageLoad()
    }

    // 停止音频播放
    override fun stopMediaPlayer() {
        webView?.let {
            try {
                val jsonObject =
                    JSONObject().apply {
                        // Without a rendered page, index 0 is sent. Send failures are swallowed,
                        // and then the stop is not logged.
                        put("page_index", keynotePage?.pageIndex ?: 0)
                        put("type", "stop")
                    }
                LegoWebEvents.sendEvent("lego.onMediaControl", jsonObject, it)
                it.webViewLog.logMediaAction(keynotePage?.pageId, 3)
            } catch (e: Exception) {
            }
        }
    }

    // 播放或暂停音频
    override fun playMediaPlayer(start: Boolean) {
        webView?.let {
            try {
                val jsonObject =
                    JSONObject().apply {
                        // Unlike stop, play/pause carries no page_index.
                        if (start) {
                            put("type", "start")
                        } else {
                            put("type", "pause")
                        }
                    }
                LegoWebEvents.sendEvent("lego.onMediaControl", jsonObject, it)
                it.webViewLog
                    .logMediaAction(
                        keynotePage?.pageId,
                        if (start) 0 else 2
                    )
            } catch (e: Exception) {
            }
        }
    }

    private fun clearInteractiveStatusInfos() {
        interactiveStatusInfos.clear()
    }

    override fun onSeek(positionMs: Long) {
        CourseWareLogger.d("CocosWebController onSeek ts:$positionMs")
        // The cache is cleared before the reset event so that later status messages with lower seq
        // ids pass the order check. For example, with 20 cached before the seek, a message with
        // seq 5 is accepted afterwards.
        clearInteractiveStatusInfos()
        // 通知页面seek
        webView?.let {
            try {
                val jsonObject =
                    JSONObject().apply { put("page_index", keynotePage?.pageIndex ?: 0) }
                LegoWebEvents.sendEvent("lego.onResetStatus", jsonObject, it)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Live events and status snapshots share the "lego.onSync" channel and differ only by type
     * "event" versus "status". Errors are logged, not rethrown.
     */
    private fun sendLegoEventSync(message: String) {
        webView?.let { it ->
            try {
                CourseWareLogger.d("CocosWebController sendLegoEventSync event:$message")
                val jsonObject =
                    JSONObject().apply {
                        put("type", "event")
                        put("data", message)
                    }
                LegoWebEvents.sendEvent("lego.onSync", jsonObject, it)
            } catch (e: Throwable) {
                CourseWareLogger.d("CocosWebController sendLegoEventSync error message $message")
            }
        }
    }

    private fun sendDynamicPageStatus(message: String) {
        webView?.let { it ->
            try {
                CourseWareLogger.d("CocosWebController sendDynamicPageStatus status:$message")
                val jsonObject =
                    JSONObject().apply {
                        put("type", "status")
                        put("data", message)
                    }
                LegoWebEvents.sendEvent("lego.onSync", jsonObject, it)
            } catch (e: Throwable) {
                CourseWareLogger.d("CocosWebController sendDynamicPageStatus error message $message")
            }
        }
    }

    override fun onEvent(type: InteractiveEventMessageType, msg: Any) {
        // Messages of the wrong class or of a sync type other than Cocos are dropped without
        // logging, as are other message types.
        when (type) {
            InteractiveEventMessageType.EVENT -> {
                (msg as? InteractiveEvent)
                    ?.takeIf { it.sync_data_type == SyncDataType.SyncDataTypeCocos }
                    ?.let { onReceiveInteractiveEventMessage(it) }
            }
            InteractiveEventMessageType.STATUS -> {
                (msg as? InteractiveStatusInfo)
                    ?.takeIf { it.sync_data_type == SyncDataType.SyncDataTypeCocos }
                    ?.let { onReceiveInteractiveStatusMessage(it) }
            }
            else -> {
            }
        }
    }

    override fun hideInteractivePage(type: String, shouldClear: Boolean) {
        // The superclass runs before the page is told to hide, with should_clear sent as an int.
        super.hideInteractivePage(type, shouldClear)
        webView?.let {
            try {
                CourseWareLogger.i("CocosWebController hideInteractivePage",
                    Bundle().apply {
                        putString("type", type)
                        putInt("shouldClear", if (shouldClear) 1 else 0)
                    }
                )
                val jsonObject =
                    JSONObject().apply {
                        put("type", type)
                        put("should_clear", if (shouldClear) 1 else 0)
                    }
                LegoWebEvents.sendEvent("lego.onHide", jsonObject, it)
            } catch (e: Throwable) {
                CourseWareLogger.e("CocosWebController hideInteractivePage error",
                    e,
                    Bundle().apply {
                        putString("type", type)
                        putInt("shouldClear", if (shouldClear) 1 else 0)
                    }
                )
            }
        }
    }

    private fun onReceiveInteractiveStatusMessage(message: InteractiveStatusInfo) {
        try {
            CourseWareLogger.d("CocosWebController onReceiveInteractiveStatusMessage message:${message}")
            // A null pageCallback leaves ordering enforced.
            val disableOrderCheck = pageCallback?.isOrderCheckDisabled() == true
            // A page with no entry counts as 0, so its first message always passes.
            val lastSeqId = interactiveStatusInfos[message.page_id]?.seq_id ?: 0L
            // 丢弃比已有状态更旧的消息
            if (!disableOrderCheck && message.seq_id < lastSeqId) {
                CourseWareLogger.d("coursebridge onReceiveDynamicKeynoteStatusMessage ignore message:${message}")
                webView?.webViewLog
                    ?.logStatus(
                        "msg",
                        message, true
                    )
                return
            }
            val pageId = message.page_id
            updateInteractiveStatusInfo(pageId, message)
            val data = message.interactive_status
            sendDynamicPageStatus(data)
            webView?.webViewLog
                ?.logStatus("msg", message)
        } catch (e: Throwable) {
            CourseWareLogger.e("coursebridge onReceiveDynamicKeynoteMessage error message $message", e)
        }
    }

    private fun onReceiveInteractiveEventMessage(message: InteractiveEvent) {
        val data = message.interactive_event
        sendLegoEventSync(data)
    }

    private fun recoveryInteractiveStatusRequest(courseWareId: String, pageId: String) {
        // The request floor is raised to the page's own seq id before asking, and the reply's seq
        // id raises it again.
        updateInitSequenceId(keynotePage?.cocosStatusSeqId)
        pageCallback?.waitForStatus(
            courseWareId, pageId, initSequenceId
        ) { interactiveStatusInfo, _ ->
            updateInitSequenceId(interactiveStatusInfo?.seq_id)
            interactiveStatusInfo?.apply info@{
                // A reply without page_id is ignored.
                val newPageId = this.page_id ?: return@info
                CourseWareLogger.d("CocosWebController recoveryInteractiveStatusRequest success courseId:${courseWareId} pageId:${pageId} newId:$newPageId keynotePage?.pageId:${keynotePage?.pageId} interactiveStatusInfo:${this}")
                // The reply is cached under its own page id. It is replayed only if it changed the
                // cache and the requested page is still shown; a late reply for a page already
                // left is cached but not sent.
                if (updateInteractiveStatusInfo(newPageId, this)) {
                    if (pageId == keynotePage?.pageId) {
                        if (isInteractive()) syncRequestStatusInfo()
                        webView?.webViewLog
                            ?.logStatus(
                                "recovery",
                                this
                            )
                    }
                }
            }
        }
    }

    private fun updateInitSequenceId(seqId: Long?) {
        // Null counts as 0, so with 15 stored, seqId 12 or null leaves 15.
        initSequenceId = Math.max(seqId ?: 0L, initSequenceId)
        CourseWareLogger.d("CocosWebController updateInitSequenceId seqId:$seqId")
    }

    private fun updateInteractiveStatusInfo(
        pageId: String,
        statusInfo: InteractiveStatusInfo
    ): Boolean {
        val originStatusInfo = interactiveStatusInfos[pageId]
        CourseWareLogger.d("CocosWebController updateInteractiveStatusInfo pageId:${pageId} statusInfo:${statusInfo}")
        // Any different seq_id, lower or higher, replaces the entry. The return value tells
        // callers whether a replay is worth sending.
        return if (originStatusInfo == null || originStatusInfo.seq_id != statusInfo.seq_id) {
            interactiveStatusInfos[pageId] = statusInfo
            true
        } else false
    }

    private fun syncRequestStatusInfo() {
        // Does nothing without a rendered page or a cached entry for it.
        val pageId = keynotePage?.pageId ?: return
        interactiveStatusInfos[pageId]?.apply {
            CourseWareLogger.d("CocosWebController syncRequestStatusInfo pageId:${pageId} statusInfo:${this}")
            sendDynamicPageStatus(this.interactive_status)
        }
    }

    override fun updatePageAliveStatus(isAlive: Boolean, isHide: Boolean) {
        webView?.let {
            try {
                CourseWareLogger.i("CocosWebController updatePageAliveStatus",
                    Bundle().apply { putBoolean("isAlive", isAlive) })
                val jsonObject =
                    JSONObject().apply {
                        // Alive maps to "start" and not alive to "stop" on lego.onPageControl;
                        // isHide is not sent.
                        if (isAlive) {
                            put("type", "start")
                        } else {
                            put("type", "stop")
                        }
                    }
                LegoWebEvents.sendEvent("lego.onPageControl", jsonObject, it)
            } catch (e: Exception) {
            }
        }
    }

    override fun callJsMethod(event: String, json: JSONObject) {
        // not support
    }

    override fun release() {
        // not support
    }

    /**
     * Matched against status strings the page reports in onPageSwipe and reportEvent.
     */
    companion object {
        private const val SWIPE_STATUS_SUCCESS = "success"
        private const val MEDIA_STATUS_START = "start"
        private const val MEDIA_STATUS_PAUSE = "pause"
        private const val MEDIA_STATUS_STOP = "stop"
    }
}
