/*
 * Connects a Lego keynote page running in a WebView to the classroom's interactive sync services,
 * in both directions. Payloads from the page arrive through checkPermission: events are submitted
 * as they are, and statuses are first stamped with a new sequence id and cached through the
 * listener. Remote messages arrive through onEvent and are forwarded to the page over lego.onSync,
 * but only when the local user lacks full authority. The class keeps shared state across calls:
 * the loaded page, a sequence id that only ever grows, the shouldRecover and swipeIndex flags, and
 * two authority fields. loadPage must run before showIndex and before any authority handling,
 * because those read the page that loadPage stores.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import com.bytedance.common.utility.Logger
import com.bytedance.sdk.bridge.js.b_2
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.gecko.GeckoCacheConfigType
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.base.webview.ClassroomWebView
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.interactive.InteractiveMonitorHolder
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.apiservice.CoursewareApi
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeGuard
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeHandler
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoJsBridgeModule
import com.edu.classroom.page.api.IPageApi
import com.ss.android.agilelogger.ALog
import edu.drariza.common.AuthStatus
import edu.drariza.page.CocosVersion
import edu.drariza.page.GetInteractiveStatusRequest
import edu.drariza.page.GetInteractiveStatusResponse
import edu.drariza.page.GetSeqIdRequest
import edu.drariza.page.GetSeqIdResponse
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SubmitInteractiveEventResponse
import edu.drariza.page.SyncDataType
import edu.drariza.page.UpdateInteractiveStatusResponse
import io.reactivex.functions.Consumer
import org.json.JSONObject
import kotlin.math.max

class LegoWebController : LegoWebPresenter(), JsBridgeHandler {


    /**
     * Set only by loadPage. While it is null, checkPermission returns right after its callback,
     * and a full-authority update ends with only the optional failure toast.
     */
    private var keynotePage: KeynotePage? = null

    /**
     * Copied from keynotePage on every onPageSwipe, whatever the swipe status was. While it is
     * set, checkPermission tags outgoing payloads with it instead of the loaded page id.
     */
    private var swipedPageId: String? = null

    /**
     * The highest sequence id seen so far. It is changed only through updateInitSequenceId, which
     * takes the maximum, so it never decreases. It is the base for nextSequenceId and the seq_id
     * sent in status queries.
     */
    private var initSequenceId: Long = 0

    // 是否加载状态
    private var shouldRecover = false
    /**
     * Index of the last swipe that reported success, or -1 before any such swipe and after
     * refresh. loadPage compares it with the page index to decide whether to clear shouldRecover.
     */
    private var swipeIndex = -1

    // coursebridge
    internal val courseBridge = LegoJsBridgeModule(this, "Course")


    /**
     * The latest authority received, written at once by updateAuthority. authStatus catches up
     * only when notifyRoleChanged runs, which for full authority is after a network call succeeds.
     * syncState replays this value once it is no longer Unknown.
     */
    private var pendingAuthStatus: AuthStatus = AuthStatus.AuthStatusUnknown

    // 是否有权限 isCanTouch = true
    private var authStatus: AuthStatus = AuthStatus.AuthStatusUnknown

    /**
     * Both services are looked up once, when the controller is constructed.
     */
    private var coursewareApi: CoursewareApi = ClassroomConfig2.instance.networkService.getService(CoursewareApi::class.java)

    private var pageApi: IPageApi = ClassroomConfig2.instance.networkService.getService(IPageApi::class.java)

    override fun getJsBridge(): JsBridgeGuard = courseBridge

    /**
     * These seven names are exactly the event names this controller later sends through
     * LegoWebEvents.sendEvent.
     */
    private fun registerBridgeEvents() {
        b_2.a.a("lego.onPageChange", "public")
        b_2.a.a("lego.onSync", "public")
        b_2.a.a("lego.onMediaControl", "public")
        b_2.a.a("lego.onRoleChange", "public")
        b_2.a.a("lego.onResetStatus", "public")
        b_2.a.a("lego.onHide", "public")
        b_2.a.a("lego.onPageControl", "public")
    }


    /**
     * The base class attaches first, then the names are registered, then courseBridge is passed
     * along with the view. The cast throws if the KeynoteWebView is not a WebView.
     */
    override fun attachWebView(webView: KeynoteWebView) {
        super.attachWebView(webView)
        registerBridgeEvents()
        b_2.a.a(courseBridge, webView as WebView)
    }

    /**
     * Passes the same courseBridge and view that attachWebView passed, after the base class has
     * detached.
     */
    override fun detachWebView(webView: KeynoteWebView) {
        super.detachWebView(webView)
        b_2.a.b(courseBridge, webView as WebView)
    }

    /**
     * A page with a positive seq id carries saved interactive status. If the cache holds a
     * different seq id, recovery is requested; if it matches, the cached status is pushed
     * directly. For example, page seq 42 against cached 40 triggers recovery, while cached 42 is
     * synced right away. Either way shouldRecover becomes true.
     */
    override fun loadPage(keynotePage: KeynotePage) {
        this.keynotePage = keynotePage
        val pageId = keynotePage.getPageId()
        val seqId = keynotePage.interactiveStatusSeqId
        val pageIndex = keynotePage.pageIndex
        CourseWareLogger.d("LegoWebController updateKeynote keynotePage.pageId:${keynotePage.getPageId()} keynotePage.interactiveStatusSeqId:${keynotePage.interactiveStatusSeqId}")
        if (seqId > 0) {
            // 不同支恢复
            val status = listener?.getInteractiveStatus(pageId)
            // status?.seq_id is null both when there is no listener and when nothing is cached for
            // the page, so both cases go to recovery.
            if (status?.seq_id == null || seqId != status.seq_id) {
                recoveryInteractiveStatusRequest(
                    keynotePage.getCourseWareId(),
                    keynotePage.getPageId()
                )
            } else {
                // 相同直接同步
                if (isInteractive()) {
                    syncRequestStatusInfo()
                }
                webView?.webViewLog?.logStatus("recovery", status)
            }
            // Read by showIndex, which sends it to the page as should_recover 1.
            shouldRecover = true
        } else {
            // 普通页，更新缓存数据
            listener?.updateStatusByPageId(pageId, null)
            // 有权限的话获取SequenceId
            if (pendingAuthStatus === AuthStatus.AuthStatusFullAuth) {
                tryInitSequenceId()
            }
            // When the page index equals the last successful swipe index, shouldRecover keeps its
            // current value instead of being cleared.
            if (swipeIndex != pageIndex) {
                shouldRecover = false
            }
        }
    }

    /**
     * Sends lego.onPageChange with the index and the recovery flag. On interactive pages the flag
     * is cleared after one send, so later calls send 0 until loadPage sets it again.
     * Non-interactive pages keep the flag. JSON and cast failures are only logged.
     */
    override fun showIndex(index: Int, isNext: Boolean, type: LegoWebPageType?) {
        val webView = webView
        if (webView != null) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("index", index)
                jsonObject.put("should_recover", if (shouldRecover) 1 else 0)
                if (isInteractive()) {
                    shouldRecover = false
                }
                LegoWebEvents.sendEvent("lego.onPageChange", jsonObject, webView as ClassroomWebView)
            } catch (exception: Exception) {
                CourseWareLogger.e("jumpDynamicKeynoteToPage error index $index", exception)
            }
        }
    }

    override fun checkPermission(type: String, data: String, callback: (Boolean) -> Unit) {
        // The callback always receives true, before any checks, whatever the type and whether the
        // submission later succeeds.
        callback(true)
        val page = this.keynotePage ?: return
        // Types other than "event" and "status" fall through the when and do nothing. A null
        // courseware id is sent as an empty string.
        val  pageId = this.swipedPageId ?: page.getPageId()
        val pageListener = this.listener ?: return
        when (type) {
            "event" -> {
                val event = InteractiveEvent.Builder()
                    .page_id(pageId)
                    .interactive_event(data)
                    .version(LegoConfig.currentVersion().value)
                    .sync_data_type(SyncDataType.SyncDataTypeInteractive)
                    .cocos_version(CocosVersion.CocosVersionUnknown)
                    .build()
                // Events carry no sequence id. The subscription happens only if the listener
                // returns a non-null stream, and both the success and error callbacks only log.
                pageListener.submitInteractiveEvent(page.getCourseWareId() ?: "", event)
                    ?.subscribe(EventSubmitCallback(event), EventSubmitErrorCallback(event))
            }
            "status" -> {
                // For example, with initSequenceId 100 and a page seq of 42, this yields 101.
                // Storing 101 back makes the next status 102. When both values are 0, the NTP time
                // plus one is used instead.
                val currentSequenceId = nextSequenceId()
                updateInitSequenceId(currentSequenceId)
                val statusInfo = InteractiveStatusInfo.Builder()
                    .page_id(pageId)
                    .version(LegoConfig.currentVersion().value)
                    .seq_id(currentSequenceId)
                    .interactive_status(data)
                    .sync_data_type(SyncDataType.SyncDataTypeInteractive)
                    .cocos_version(CocosVersion.CocosVersionUnknown)
                    .build()
                //save status
                updateInteractiveStatusInfo(pageId, statusInfo)
                // The status is cached before it is sent. If the same seq_id later comes back,
                // updateInteractiveStatusInfo finds it equal and does not store it again.
                pageListener.updateInteractiveStatus(page.getCourseWareId() ?: "", statusInfo)
                    ?.subscribe(StatusSubmitCallback(statusInfo), StatusSubmitErrorCallback(statusInfo))
            }
        }
    }

    /**
     * After the base class hides the page, sends lego.onHide with type and should_clear as 0 or 1.
     * Any failure is logged with the same values.
     */
    override fun hideInteractivePage(type: String, shouldClear: Boolean) {
        super.hideInteractivePage(type, shouldClear)
        val webView = webView ?: return
        try {
            CourseWareLogger.i("LegoWebController hideInteractivePage", Bundle().apply {
                putString("type", type)
                putInt("shouldClear", if (shouldClear) 1 else 0)
            })
            val jsonObject = JSONObject()
            jsonObject.put("type", type)
            jsonObject.put("should_clear", if (shouldClear) 1 else 0)
            LegoWebEvents.sendEvent("lego.onHide", jsonObject, webView as ClassroomWebView)
        } catch (t: Throwable) {
            CourseWareLogger.e("LegoWebController hideInteractivePage error", t, Bundle().apply {
                putString("type", type)
                putInt("shouldClear", if (shouldClear) 1 else 0)
            })
        }
    }

    /**
     * Tells the page to start or stop through lego.onPageControl. Exceptions are swallowed without
     * logging.
     */
    override fun updatePageAliveStatus(isAlive: Boolean, shouldDestroy: Boolean) {
        val webView = webView ?: return
        try {
            CourseWareLogger.i("LegoWebController updatePageAliveStatus", Bundle().apply {
                putBoolean("isAlive", isAlive)
            })
            val jsonObject = JSONObject()
            if (isAlive) {
                jsonObject.put("type", "start")
            } else {
                jsonObject.put("type", "stop")
            }
            LegoWebEvents.sendEvent("lego.onPageControl", jsonObject, webView as ClassroomWebView)
        } catch (exception: Exception) {
        }
    }

    override fun runScript(dataUrl: String, status: String) {
        webView?.webViewLog?.logRunScript(status)
    }

    /**
     * Maps the page's failure code to a keynote error code: "1" gives 9, "2" gives 10, and
     * anything else gives 8. For example, code "2" reports 10 to onError together with the current
     * page id.
     */
    override fun sendEvent(code: String, message: String, extra: String) {
        CourseWareLogger.e("legoFailure code:$code message:$message extra:$extra")
        val errorCode = when (code) {
            "1" -> 9
            "2" -> 10
            else -> 8
        }
        webView?.keynoteViewListener?.onError(keynotePage?.getPageId(), errorCode, Throwable("lego load fail , message : $message"))
        webView?.webViewLog?.logLegoFailure(code, message)
    }

    /**
     * Only a successful swipe updates swipeIndex and pushes the cached status for the current
     * page. The webView is told about every swipe, successful or not.
     */
    override fun onPageSwipe(index: Int, status: String) {
        this.swipedPageId = this.keynotePage?.getPageId()
        CourseWareLogger.d("LegoWebController legoPageSwipe index:$index status:$status swipedPageId:$swipedPageId")
        if (status == "success") {
            this.swipeIndex = index
            syncRequestStatusInfo()
        }
        webView?.onLegoSwipeStatus(index, status, "")
    }

    override fun reportEvent(
        url: String,
        vid: String,
        nodeId: String,
        status: String
    ) {
        // These numbers match the values that stopMediaPlayer (3) and playMediaPlayer (0 start, 2
        // pause) log. An unknown status logs -1.
        val mediaStatus = when (status) {
            "start" -> 0
            "pause" -> 2
            "stop" -> 3
            else -> -1
        }
        webView?.webViewLog?.logMediaAction(this.keynotePage?.getPageId(), mediaStatus)
    }

    override fun logEvent(level: String, tag: String, message: String) {
        val transTag = "LegoJs[$tag]"
        // Levels other than info, error and warn, including an empty one, are logged at debug. The
        // extra Logcat copy is written only when Logger.debug() is on.
        when (level) {
            "info" -> ALog.i(transTag, message)
            "error" -> ALog.e(transTag, message)
            "warn" -> ALog.w(transTag, message)
            else -> ALog.d(transTag, message)
        }
        if (Logger.debug()) {
            Log.d(transTag, "[$level] $message")
        }
    }

    /**
     * Wraps a remote event as type "event" on lego.onSync. Failures are logged at debug level
     * only.
     */
    private fun sendLegoEventSync(data: String) {
        webView?.let {
            try {
                CourseWareLogger.d("LegoWebController sendLegoEventSync event:$data")
                val jsonObject = JSONObject()
                jsonObject.put("type", "event")
                jsonObject.put("data", data)
                LegoWebEvents.sendEvent("lego.onSync", jsonObject, it as ClassroomWebView)
            } catch (t: Throwable) {
                CourseWareLogger.d("LegoWebController sendLegoEventSync error message $data")
            }
        }
    }

    /**
     * Shares the lego.onSync channel with events but sets type "status". Both the receive path and
     * syncRequestStatusInfo use it.
     */
    private fun sendDynamicPageStatus(status: String) {
        webView?.let {
            try {
                CourseWareLogger.d("LegoWebController sendDynamicPageStatus status:$status")
                val jsonObject = JSONObject()
                jsonObject.put("type", "status")
                jsonObject.put("data", status)
                LegoWebEvents.sendEvent("lego.onSync", jsonObject, it as ClassroomWebView)
            } catch (t: Throwable) {
                CourseWareLogger.d("LegoWebController sendDynamicPageStatus error message $status")
            }
        }
    }

    /**
     * Resetting swipeIndex to -1 means the next loadPage without saved status always clears
     * shouldRecover, since a page index of 0 or more never equals -1.
     */
    override fun refresh() {
        courseBridge.reset()
        swipeIndex = -1
    }

    /**
     * 同步状态， 判断权限
     */
    override fun syncState() {
        webView?.onLegoPageLoad()

        // Unknown means no authority has been received yet. Otherwise the pending value is applied
        // again without a toast.
        if (pendingAuthStatus != AuthStatus.AuthStatusUnknown) {
            updateAuthority(pendingAuthStatus, false)
        }
    }

    /**
     * Uses page_index 0 when no page is loaded, and logs media status 3 to match reportEvent's
     * "stop".
     */
    override fun stopMediaPlayer() {
        webView?.let {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("page_index", keynotePage?.pageIndex ?: 0)
                jsonObject.put("type", "stop")
                LegoWebEvents.sendEvent("lego.onMediaControl", jsonObject, it as ClassroomWebView)
                it.webViewLog.logMediaAction(keynotePage?.getPageId(), 3)
            } catch (exception: Exception) {
            }
        }
    }

    /**
     * Logs 0 for start and 2 for pause, the same numbers reportEvent uses. Exceptions are
     * swallowed without logging.
     */
    override fun playMediaPlayer(isPlay: Boolean) {
        webView?.let {
            try {
                val jsonObject = JSONObject()
                if (isPlay) {
                    jsonObject.put("type", "start")
                } else {
                    jsonObject.put("type", "pause")
                }
                LegoWebEvents.sendEvent("lego.onMediaControl", jsonObject, it as ClassroomWebView)
                it.webViewLog.logMediaAction(keynotePage?.getPageId(), if (isPlay) 0 else 2)
            } catch (exception: Exception) {
            }
        }
    }

    /**
     * clearAll wipes the cached status of every page, not just the current one.
     */
    private fun resetInteractiveStatus() {
        // 互动状态本地缓存清理
        listener?.updateStatusByPageId(clearAll = true)
    }

    /**
     * After the cache is cleared, loadPage finds no matching cached seq for a page with saved
     * status and so always requests recovery.
     */
    override fun onSeek(positionMs: Long) {
        CourseWareLogger.d("LegoWebController onSeek ts:$positionMs")
        resetInteractiveStatus()
        webView?.let {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("page_index", keynotePage?.pageIndex ?: 0)
                LegoWebEvents.sendEvent("lego.onResetStatus", jsonObject, it as ClassroomWebView)
            } catch (exception: Exception) {
            }
        }
    }

    /**
     * Events and statuses pass only with sync type Interactive or Unknown. Arguments of the wrong
     * type fail the safe cast and are dropped without notice.
     */
    override fun onEvent(type: InteractiveEventMessageType, arg: Any) {
        when(type) {
            InteractiveEventMessageType.EVENT -> {
                val event = arg as? InteractiveEvent
                val resultEvent = event?.takeIf {
                    it.sync_data_type == SyncDataType.SyncDataTypeInteractive
                            || it.sync_data_type == SyncDataType.SyncDataTypeUnknown
                }
                resultEvent?.let { onReceiveInteractiveEvent(it) }
            }
            InteractiveEventMessageType.STATUS -> {
                val statusInfo = arg as? InteractiveStatusInfo
                val resultStatus = statusInfo?.takeIf {
                    it.sync_data_type == SyncDataType.SyncDataTypeInteractive
                            || it.sync_data_type == SyncDataType.SyncDataTypeUnknown
                }
                resultStatus?.let { onReceiveInteractiveStatusMessage(it) }
            }
            InteractiveEventMessageType.AUTHORITY -> {
                val authStatus = arg as? AuthStatus
                authStatus?.let { onAuthorityUpdate(it) }
            }
        }
    }

    /**
     * pendingAuthStatus changes at once. Any other status updates the role immediately. Full
     * authority first needs a loaded page with both ids; without them only the toast can appear
     * and authStatus stays unchanged.
     */
    private fun updateAuthority(status: AuthStatus, showToast: Boolean) {
        val isTouch = status === AuthStatus.AuthStatusFullAuth
        pendingAuthStatus = status
        if (isTouch) {
            val courseId = keynotePage?.getCourseWareId()
            val pageId = keynotePage?.getPageId()
            if (courseId == null || pageId == null) {
                if (showToast) InteractiveMonitorHolder.monitor?.show("授权失败")
            } else {
                tryRecoveryStatusWhenAuthority(status, pageId, courseId, showToast)
            }
        } else {
            notifyRoleChanged(status)
        }
    }


    /**
     * With saved page status, the current status is fetched using initSequenceId rather than the
     * page seq; otherwise only a fresh sequence id is fetched. retry(3) allows up to four
     * attempts. The role is notified only after success, so on failure authStatus keeps its old
     * value.
     */
    private fun tryRecoveryStatusWhenAuthority(status: AuthStatus, pageId: String, courseId: String, showToast: Boolean) {
        val seqId = keynotePage?.interactiveStatusSeqId ?: 0L
        if (seqId > 0) {
            val request = GetInteractiveStatusRequest.Builder()
                .seq_id(initSequenceId)
                .page_id(pageId)
                .room_id(listOf(ClassroomConfig2.instance.roomId))
                .courseware_id(courseId)
                .build()
            coursewareApi.getInteractiveStatus(request)
                .retry(3)
                .ioToMainSingle()
                .subscribe(object : Consumer<GetInteractiveStatusResponse> {
                    override fun accept(response: GetInteractiveStatusResponse) {
                        CourseWareLogger.d("LegoWebController tryRecoveryStatusWhenAuthority auth getStatus success seqId:$seqId courseId:$courseId request:$request response:$response")
                        updateInitSequenceId(response.seq_id)
                        val statusInfo = response.status
                        // The status is pushed only when it was new to the cache, the user is
                        // still on the same page, and that page is interactive.
                        if (statusInfo != null && updateInteractiveStatusInfo(pageId, statusInfo)) {
                            if (pageId == keynotePage?.getPageId() && isInteractive()) {
                                syncRequestStatusInfo()
                            }
                        }
                        notifyRoleChanged(status)
                    }
                }, RecoveryStatusErrorCallback(showToast, seqId, request))
        } else {
            pageApi.getSequenceId(GetSeqIdRequest())
                .retry(3)
                .ioToMainSingle()
                .subscribe(object : Consumer<GetSeqIdResponse> {
                    override fun accept(response: GetSeqIdResponse) {
                        CourseWareLogger.d("LegoWebController tryRecoveryStatusWhenAuthority getSeq success seqId:$seqId response:$response")
                        updateInitSequenceId(response.seq_id)
                        notifyRoleChanged(status)
                    }
                }, SequenceIdErrorCallback(showToast, seqId))
        }
    }

     /**
      * Full authority maps to role "sender" and makes the view touchable. Every other status maps
      * to "receiver" and disables touch.
      */
     private fun notifyRoleChanged(status: AuthStatus) {
         val isTouch = status === AuthStatus.AuthStatusFullAuth
         authStatus = status
         webView?.canTouch = isTouch
         webView?.let {
             try {
                 val role = if (authStatus == AuthStatus.AuthStatusFullAuth) "sender" else "receiver"
                 CourseWareLogger.d("LegoWebController onAuthorityChanged role:$role")
                 val jsonObject = JSONObject()
                 jsonObject.put("role", role)
                 LegoWebEvents.sendEvent("lego.onRoleChange", jsonObject, it as ClassroomWebView)
             } catch (t: Throwable) {
                 CourseWareLogger.d("LegoWebController onAuthorityChanged error status $status")
             }
         }
    }


    // 互动状态回调
    private fun onReceiveInteractiveStatusMessage(statusInfo: InteractiveStatusInfo) {
        try {
            CourseWareLogger.d("LegoWebController onReceiveInteractiveStatusMessage message:$statusInfo")
            // Statuses older than the cached seq are dropped unless the listener reports pending
            // events. For example, with 50 cached, 48 is ignored while 50 passes; saving 50 is a
            // no-op, but it is still forwarded.
            val hasEvent = listener?.hasPendingEvent() == true
            val seqId = listener?.getInteractiveStatus(statusInfo.page_id)?.seq_id ?: 0L
            if (!hasEvent && statusInfo.seq_id < seqId) {
                CourseWareLogger.d("coursebridge onReceiveDynamicKeynoteStatusMessage ignore message:$statusInfo")
                webView?.webViewLog?.logStatus("msg", statusInfo, true)
                return
            }
            // 保存
            updateInteractiveStatusInfo(statusInfo.page_id, statusInfo)
            // 授权校验
            if (!isFullAuth()) {
                // Full-authority users, the "sender" role, store incoming statuses but do not
                // forward them to the page.
                sendDynamicPageStatus(statusInfo.interactive_status)
                webView?.webViewLog?.logStatus("msg", statusInfo)
            }

        } catch (t: Throwable) {
            CourseWareLogger.e("coursebridge onReceiveDynamicKeynoteMessage error message $statusInfo", t)
        }
    }

    // 互动事件回调
    private fun onReceiveInteractiveEvent(event: InteractiveEvent) {
        // Remote events follow the same authority rule, and they are never cached.
        if (!isFullAuth()) {
            sendLegoEventSync(event.interactive_event)
        }
    }

    private fun onAuthorityUpdate(status: AuthStatus) {
        // Ignored on non-interactive pages and when the status equals the pending one. Otherwise
        // it is applied with the failure toast enabled.
        if (isInteractive() && status !== pendingAuthStatus) {
            updateAuthority(status, true)
        }
    }




    /**
     * A null info only calls updateInitSequenceId with null, which leaves the value unchanged.
     * Status is cached under info's own page id, but it is pushed only while the requested page is
     * still loaded.
     */
    private fun recoveryInteractiveStatusRequest(courseId: String, pageId: String) {
        listener?.waitForStatus(courseId, pageId, initSequenceId) { info, _ ->
            updateInitSequenceId(info?.seq_id)
            if (info != null) {
                val newPageId = info.page_id
                if (newPageId != null) {
                    CourseWareLogger.d("LegoWebController recoveryInteractiveStatusRequest success courseId:$courseId pageId:$pageId newId:$newPageId keynotePage?.pageId:${keynotePage?.getPageId()} interactiveStatusInfo:$info")
                    if (updateInteractiveStatusInfo(newPageId, info)) {
                        // 仍停留在请求的页面时才同步
                        if (pageId == keynotePage?.getPageId()) {
                            if (isInteractive()) {
                                syncRequestStatusInfo()
                            }
                            webView?.webViewLog?.logStatus("recovery", info)
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the authority path, this call has no retry. Errors go to the shared stack-trace
     * consumer.
     */
    private fun tryInitSequenceId() {
        pageApi.getSequenceId(GetSeqIdRequest())
            .ioToMainSingle()
            .subscribe({ response ->
                CourseWareLogger.d("LegoWebController tryInitSequenceId response:$response")
                updateInitSequenceId(response.seq_id)
            }, PrintStackTraceConsumer.instance)
    }

    private fun updateInitSequenceId(seqId: Long?) {
        // Null counts as 0. For example, with 120 stored, an incoming 100 leaves 120 in place.
        initSequenceId = max(seqId ?: 0L, initSequenceId)
        CourseWareLogger.d("LegoWebController updateInitSequenceId seqId:$seqId")
    }

    /**
     * Adds one to the larger of initSequenceId and the page seq, so each status ends up above
     * both. The NTP clock is used only when both are 0.
     */
    private fun nextSequenceId(): Long {
        val seqId = keynotePage?.interactiveStatusSeqId ?: 0L
        val current = max(initSequenceId, seqId)
        return (if (current == 0L) NtpClock.now() else current) + 1
    }

    /**
     * Returns true only when something was stored. Only seq_id is compared, so a status with the
     * same seq but different content is not saved.
     */
    private fun updateInteractiveStatusInfo(pageId: String, statusInfo: InteractiveStatusInfo): Boolean {
        val info = listener?.getInteractiveStatus(pageId)
        CourseWareLogger.d("LegoWebController updateInteractiveStatusInfo pageId:$pageId statusInfo:$statusInfo")
        if (info == null || info.seq_id != statusInfo.seq_id) {

            listener?.updateStatusByPageId(pageId, statusInfo)
            return true
        }
        return false
    }

    /**
     * Does nothing when no page is loaded or nothing is cached for it.
     */
    private fun syncRequestStatusInfo() {
        val pageId = keynotePage?.getPageId() ?: return
        val info = listener?.getInteractiveStatus(pageId) ?: return
        CourseWareLogger.d("LegoWebController syncRequestStatusInfo pageId:$pageId statusInfo:$info")
        sendDynamicPageStatus(info.interactive_status)
    }

    private fun isFullAuth(): Boolean = authStatus === AuthStatus.AuthStatusFullAuth

    override fun getCacheConfig() = GeckoCacheConfigType.Lego2

    override fun callJsMethod(event: String, params: JSONObject) {
    }

    override fun release() {}

    /**
     * Only logs the submitted event and the response.
     */
    private class EventSubmitCallback internal constructor(private val event: InteractiveEvent) : Consumer<SubmitInteractiveEventResponse> {

        override fun accept(response: SubmitInteractiveEventResponse) {
            onEventSubmitted(response)
        }

        private fun onEventSubmitted(response: SubmitInteractiveEventResponse) {
            CourseWareLogger.d("LegoWebController submitInteractiveEvent success event:$event response:$response")
        }

    }

    /**
     * Only logs the failed event and the error. The failure is not retried and is not reported to
     * the page.
     */
    private class EventSubmitErrorCallback internal constructor(private val event: InteractiveEvent) :
        Consumer<Throwable> {

        override fun accept(e: Throwable) {
            onEventSubmitFailed(e)
        }

        private fun onEventSubmitFailed(e: Throwable) {
            CourseWareLogger.d("LegoWebController submitInteractiveEvent failed event:$event error:$e")
        }
    }

    /**
     * Only logs. The status was already cached locally before it was sent.
     */
    private class StatusSubmitCallback internal constructor(private val info: InteractiveStatusInfo) :
        Consumer<UpdateInteractiveStatusResponse> {

        override fun accept(response: UpdateInteractiveStatusResponse) {
            onStatusSubmitted(response)
        }

        private fun onStatusSubmitted(response: UpdateInteractiveStatusResponse) {
            CourseWareLogger.d("LegoWebController submitInteractiveStatus success statusInfo:$info response:$response")
        }
    }

    /**
     * Only logs. The locally cached status is left in place.
     */
    private class StatusSubmitErrorCallback internal constructor(private val info: InteractiveStatusInfo) :
        Consumer<Throwable> {

        override fun accept(e: Throwable) {
            onStatusSubmitFailed(e)
        }

        private fun onStatusSubmitFailed(e: Throwable) {
            CourseWareLogger.d("LegoWebController submitInteractiveStatus failed statusInfo:$info error:$e")
        }

    }

    /**
     * Handles a failed status fetch during authority handling: shows the failure toast when
     * requested, then logs the page seq and the request.
     */
    private class RecoveryStatusErrorCallback internal constructor(
        private val showToast: Boolean,
        private val seqId: Long,
        private val request: GetInteractiveStatusRequest
    ) : Consumer<Throwable> {

        override fun accept(e: Throwable) {
            onRecoveryStatusFailed(e)
        }

        private fun onRecoveryStatusFailed(e: Throwable) {
            if (showToast) InteractiveMonitorHolder.monitor?.show("授权失败")
            CourseWareLogger.d(
                "LegoWebController tryRecoveryStatusWhenAuthority auth getStatus failed seqId:$seqId request:$request response:$e"
            )

        }

    }

    /**
     * Same as the status-failure case for the sequence-id fetch, and it also prints the stack
     * trace.
     */
    private class SequenceIdErrorCallback internal constructor(
        private val showToast: Boolean,
        private val seqId: Long
    ) : Consumer<Throwable> {

        override fun accept(e: Throwable) {
            onSequenceIdFailed(e)
        }

        private fun onSequenceIdFailed(e: Throwable) {
            if (showToast) InteractiveMonitorHolder.monitor?.show("授权失败")
            e.printStackTrace()
            CourseWareLogger.d(
                "LegoWebController tryRecoveryStatusWhenAuthority auth failed getSeq seqId:$seqId response:$e"
            )
        }
    }

    /**
     * A single shared instance prints the stack trace of any error it receives.
     */
    private class PrintStackTraceConsumer : Consumer<Throwable> {

        override fun accept(e: Throwable) {
            onError(e)
        }

        private fun onError(e: Throwable) {
            e.printStackTrace()
        }

        companion object {
            val instance = PrintStackTraceConsumer()
        }
    }

    companion object
}
