/*
 * Bridges a web quiz page and the classroom's group-interactive sync service. Outgoing calls
 * become lego.* JSON events sent to the bound webView, and calls from the page go to the quiz
 * listener, the logs or the sync backend. Only a holder of authority pushes events or status
 * through checkPermission. Other clients apply remote messages from onEvent, filtered by the
 * subclass's eventFilter and statusFilter. The counters seqId and statusSeqId only grow: they
 * number outgoing statuses and reject stale pushed ones, and pageIndex ties each sync to one page.
 * Every method that sends to the page does nothing while webView is null.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import com.bytedance.common.utility.Logger
import com.bytedance.sdk.bridge.js.b_2
import com.edu.classroom.base.config.ClassroomConfig2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.rx.ioToMainSingle
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.interactive.InteractiveMonitorHolder
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebPageType
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeHandler
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebEvents
import com.edu.classroom.courseware.api.provider.QuizLogger
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.entity.LegoOptionAnswerResult
import com.ss.android.agilelogger.ALog
import edu.drariza.page.GroupInteractiveEvent
import edu.drariza.page.GroupInteractiveStatusInfo
import edu.drariza.page.SyncDataType
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply only the two filters deciding which remote events and statuses belong to this
 * quiz; all sending, authority and sequencing logic lives here.
 */
abstract class QuizWebController(tag: String) : BaseQuizLego(), JsBridgeHandler {

    /**
     * Prefixed onto every log line, so that logs from different subclasses can be told apart.
     */
    val tag = "NewQuizWebController_$tag"
    /**
     * Three states: null before any authority decision, true while this client is the sender (set
     * even before the status fetch returns), false once authority is lost or refused.
     */
    private var hasAuthority: Boolean? = null
    /**
     * Holds a visibility change that arrived while isInteractive() was false, so syncState can
     * apply it once the page loads.
     */
    private var pendingAuthority: Boolean? = null
    /**
     * Remembered from requestSubmit and passed on with the next answer submission.
     */
    private var forceSubmit: Boolean = false
    /**
     * -1 means no page has been shown successfully yet, which makes checkPermission refuse to
     * sync.
     */
    private var pageIndex: Int = -1

    /**
     * Registers each lego.* event name with the "public" argument before the bridge is attached in
     * bindWebView.
     */
    private fun registerJsBridgeEvents() {
        b_2.a.a("lego.onPageChange", "public")
        b_2.a.a("lego.onSync", "public")
        b_2.a.a("lego.onRoleChange", "public")
        b_2.a.a("lego.onMediaControl", "public")
        b_2.a.a("lego.onResetStatus", "public")
        b_2.a.a("lego.onQuizSubmit", "public")
        b_2.a.a("lego.onQuizUserAnswer", "public")
        b_2.a.a("lego.onStemControl", "public")
        b_2.a.a("lego.onPageControl", "public")
        b_2.a.a("lego.onStemControl", "public")
    }

    /**
     * Applies a status snapshot to the page only if it matches the current courseware and page;
     * returns whether it was applied so callers can advance statusSeqId.
     */
    private fun checkSyncLegoStatus(info: GroupInteractiveStatusInfo, onCheck: Boolean): Boolean {
        val id = stemLoader?.coursewareId
        if (id == null) {
            QuizLogger.i("$tag#checkSyncLegoStatus, courseware id null")
            return false
        }
        if (id != info.courseware_id || pageIndex != info.page_index.toInt()) {
            QuizLogger.i("$tag#checkSyncLegoStatus, coursewareId or pageIndex not match")
            return false
        }
        // 推送消息的seqId不能小于本地seqId
        if (onCheck && statusSeqId > info.seq_id) {
            QuizLogger.i("$tag#checkSyncLegoStatus, seqId old, local=${statusSeqId}, receive=${info.seq_id}")
            return false
        }
        syncStatus(info.interactive_status, LegoSyncType.Status)
        return true
    }

    @Throws(JSONException::class)
    override fun syncState() {
        // Runs when the page is ready; the deferred authority is applied with showToast false,
        // then cleared so it is not replayed.
        webView?.onLegoPageLoad()
        pendingAuthority?.run { applyAuthority(this, false) }
        pendingAuthority = null
    }

    override fun syncStatus(status: String, type: LegoSyncType) {
        val webView = webView ?: return
        try {
            // Only Event maps to "event"; every other sync type, including Status, is sent as
            // "status".
            val methodType = when (type) {
                LegoSyncType.Event -> "event"
                else -> "status"
            }
            val message = JSONObject()
            message.put("type", methodType)
            message.put("data", status)
            LegoWebEvents.sendEvent("lego.onSync", message, webView)
            QuizLogger.i("$tag syncLegoEventOrStatus message:$message")
        } catch (throwable: Throwable) {
            QuizLogger.e("$tag syncLegoEventOrStatus error data=$status, type=$type")
        }
    }

    override fun handleJsonMessage(data: JSONObject) {
        val webView = webView ?: return
        try {
            LegoWebEvents.sendEvent("lego.onQuizUserAnswer", data, webView)
            QuizLogger.i("$tag sendQuizUserAnswer answers:$data")
        } catch (throwable: Throwable) {
            QuizLogger.e("$tag sendQuizUserAnswer error message $data", throwable)
        }
    }

    /**
     * Flags go to the page as 1/0 integers. should_recover follows enabled, so a disabled quiz
     * asks the page not to restore its saved state.
     */
    override fun showIndex(pageIndex: Int, clearState: Boolean, pageType: LegoWebPageType?) {
        val webView = webView ?: return
        try {
            val message = JSONObject()
            message.put("index", pageIndex)
            message.put("clear_state", if (clearState) 1 else 0)
            message.put("should_recover", if (enabled) 1 else 0)
            message.put("page_type", pageTypeName(pageType))
            if(isInteractive()) {
                webView.applyBlankCheckStatus(false)
            }
            LegoWebEvents.sendEvent("lego.onPageChange", message, webView)
            QuizLogger.i("$tag jumpDynamicKeynoteToPage showIndex index $pageIndex, msg=$message")
        } catch (throwable: Exception) {
            QuizLogger.e("$tag jumpDynamicKeynoteToPage error index $pageIndex", throwable)
        }
    }

    override fun resetStatus(index: Int) {
        val webView = webView ?: return
        try {
            val message = JSONObject()
            message.put("page_index", index)
            LegoWebEvents.sendEvent("lego.onResetStatus", message, webView)
            QuizLogger.i("$tag resetStatus info:$message")
        } catch (throwable: Throwable) {
            QuizLogger.e("$tag resetStatus error", throwable)
        }
    }

    /**
     * Calls the base class first, then registers the events, then attaches the bridge;
     * unbindWebView detaches it the same way.
     */
    override fun bindWebView(webView: BaseLegoQuizView) {
        super.bindWebView(webView)
        registerJsBridgeEvents()
        b_2.a.a(getJsBridge(), webView)
    }

    override fun unbindWebView(webView: BaseLegoQuizView) {
        super.unbindWebView(webView)
        b_2.a.b(getJsBridge(), webView)
    }

    abstract val statusFilter: (GroupInteractiveStatusInfo) -> Boolean

    /**
     * 滑动状态
     * @param index lego页索引
     */
    @Throws(JSONException::class)
    override fun onPageSwipe(index: Int, status: String) {
        // pageIndex changes only on a successful swipe, so a failed swipe leaves syncs tied to the
        // previous page.
        if (status == "success") {
            pageIndex = index
            QuizLogger.d("coursebridge onDynamicPageSwipeStatus index:$index status:$status")
        }
        webView?.onLegoSwipeStatus(index, status, "")
    }

    override fun reportEvent(url: String, vid: String, nodeId: String, status: String) {
        // not support
    }

    fun onPageLoadStart() {
    }

    @Throws(JSONException::class)
    override fun runScript(dataUrl: String, status: String) {
        webView?.webViewLog?.logRunScript(status)
    }

    override fun callJsMethod(event: String, data: JSONObject) {
        webView?.quizListener?.onQuizEvent(event, data)
    }

    override fun sendEvent(code: String, message: String, extra: String) {
        QuizLogger.e("legoFailure code:$code message:$message extra:$extra")
        webView?.webViewLog?.logLegoFailure(code, message)
    }

    override fun onStatusChanged(toStatus: Int) {
        webView?.quizListener?.onQuizStop()
    }

    override fun resetPage(toPage: Int) {
        webView?.quizListener?.onQuizPause()
    }

    /**
     * Returns false right away when there is no listener or no answer, so the caller always gets a
     * result; otherwise the stored forceSubmit flag is passed on.
     */
    override fun submitAnswer(submitType: String, answer: LegoAnswerResult?, callback: (Boolean) -> Unit) {
        val quizListener = webView?.quizListener
        if (quizListener == null || answer == null) {
            // Answers false at once when no listener or answer exists, so the caller always gets a result.
            callback(false)
            return
        }
        quizListener.onAnswerSubmit(true, forceSubmit, answer, callback)
    }

    override fun submitResult(answer: LegoOptionAnswerResult, callback: ((Boolean) -> Unit)?) {
        // A null callback becomes a no-op, so the listener always gets a function.
        webView?.quizListener?.onOptionAnswerSubmit(answer, callback ?: {})
    }

    /**
     * Errors from building or sending the control message are ignored on purpose, so media control
     * never throws to the caller.
     */
    override fun stopMediaPlayer() {
        webView?.let {
            try {
                val message = JSONObject()
                message.put("type", "stop")
                LegoWebEvents.sendEvent("lego.onMediaControl", message, it)
            } catch (throwable: Exception) {
            }
        }
    }

    override fun playMediaPlayer(isPlay: Boolean) {
        webView?.let {
            try {
                val message = JSONObject()
                if (isPlay) {
                    message.put("type", "start")
                } else {
                    message.put("type", "pause")
                }
                LegoWebEvents.sendEvent("lego.onMediaControl", message, it)
            } catch (throwable: Exception) {
            }
        }
    }

    override fun refresh() {
        // After a refresh pageIndex is -1, so syncing stays refused until the next successful
        // swipe.
        pageIndex = -1
        getJsBridge().reset()
    }

    override fun requestSubmit(isForce: Boolean, indexList: List<Int>) {
        val webView = webView ?: return
        // Stored before sending, so that the answer the page submits in reply carries the same
        // force flag.
        forceSubmit = isForce
        Logger.d(tag, "requestSubmit isForce:$isForce indexList:$indexList")
        val message = JSONObject()
        message.put("type", if (isForce) "force" else "unforce")
        message.put("pages", indexList)
        LegoWebEvents.sendEvent("lego.onQuizSubmit", message, webView)
    }

    override fun requestValue(index: Int, callback: (String?) -> Unit) {
        // A negative index is passed as null; only the interactive_status string of the loaded
        // info reaches the callback.
        loadLegoStatus(if (index >= 0) index else null) { statusInfo, _ ->
            callback(statusInfo?.interactive_status)
        }
    }

    /**
     * Called by the page to push its state. The checks run in order (authority, context, sync
     * type, non-empty courseware id, page index), and the first failure answers false.
     */
    override fun checkPermission(type: String, data: String, callback: (Boolean) -> Unit) {
        if (hasAuthority != true) {
            QuizLogger.i("$tag#legoSync fail: no Authority")
            callback(false)
            return
        }
        val context = stemLoader ?: run {
            QuizLogger.e("$tag#legoSync fail: context null")
            callback(false)
            return
        }
        val syncDataType = getSyncDataType() ?: run {
            QuizLogger.e("$tag#legoSync fail: syncType null, quizType=${getQuizMode()}")
            callback(false)
            return
        }
        val cwId = context.coursewareId?.takeIf { it.isNotEmpty() } ?: run {
            QuizLogger.e("$tag#legoSync fail: cwId null")
            callback(false)
            return
        }
        val index = pageIndex.takeIf { it >= 0 } ?: run {
            QuizLogger.e("$tag#legoSync fail: pageIndex null")
            callback(false)
            return
        }
        val userId = ClassroomConfig2.instance.accountInfo.userIdProvider()
        when (type) {
            "event" -> {
                GroupInteractiveEvent.Builder()
                        .interactive_event(data)
                        .operator_id(userId)
                        .sync_data_type(syncDataType)
                        .courseware_id(cwId)
                        .page_index(index.toLong())
                        .build()
                        .also {
                            // The event goes out with no sequence number; the callback runs on the
                            // main thread with the request's outcome.
                            val single = context.submitInteractiveEvent(it)?.ioToMainSingle()
                            single?.subscribe(Consumer { response ->
                                QuizLogger.i("$tag#submitInteractiveEvent success event:${it} response:${response}")
                                callback(true)
                            }, Consumer { error ->
                                QuizLogger.e("$tag#submitInteractiveEvent failed event:${it}", error)
                                callback(false)
                            })
                        }
            }
            "status" -> {
                // The new id comes from nextSeqId but is kept only after the server accepts it.
                // Both counters are raised then, so a later push of this same status is treated as
                // old.
                nextSeqId().also { seqId ->
                    GroupInteractiveStatusInfo.Builder()
                            .seq_id(seqId)
                            .interactive_status(data)
                            .operator_id(userId)
                            .sync_data_type(syncDataType)
                            .courseware_id(cwId)
                            .page_index(index.toLong())
                            .build()
                            .also {
                                val single = context.updateStatus(it)?.ioToMainSingle()
                                single?.subscribe(Consumer { response ->
                                    QuizLogger.i("$tag#submitInteractiveStatus success statusInfo:${it} response:${response}")
                                    updateSeqId(seqId)
                                    updateStatusSeqId(seqId, "sync_status")
                                    callback(true)
                                }, Consumer { error ->
                                    QuizLogger.e("$tag#submitInteractiveStatus failed statusInfo:${it}", error)
                                    callback(false)
                                })
                            }
                }
            }
        }
    }

    override fun logEvent(level: String, tag: String, message: String) {
        val name = "LegoJs[$tag]"
        // Any level other than info, error or warn is logged at debug.
        when (level) {
            "info" -> ALog.i(name, message)
            "error" -> ALog.e(name, message)
            "warn" -> ALog.w(name, message)
            else -> ALog.d(name, message)
        }
        if (Logger.debug()) {
            Logger.d(name, "[$level] $message")
        }
    }

    override fun onEvent(type: InteractiveEventMessageType, msg: Any) {
        when (type) {
            InteractiveEventMessageType.EVENT -> {
                (msg as? GroupInteractiveEvent)?.takeIf { eventFilter(it) }?.let {
                    syncStatus(it.interactive_event, LegoSyncType.Event)
                }
            }
            InteractiveEventMessageType.STATUS -> {
                (msg as? GroupInteractiveStatusInfo)?.takeIf { statusFilter(it) }?.let {
                    if (checkSyncLegoStatus(it, true)) {
                        updateStatusSeqId(it.seq_id, "receive_remote")
                    }
                    updateSeqId(it.seq_id)
                }
            }
            else -> {
            }
        }
    }

    /**
     * While interactive, a visibility change turns into an authority request or release right
     * away, and a toast may show on failure. Otherwise it is kept in pendingAuthority for
     * syncState.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (isInteractive()) {
            pendingAuthority = null
            if (visible != hasAuthority) {
                applyAuthority(visible, true)
            }
        } else {
            pendingAuthority = visible
        }
    }

    override fun checkStatusUpdate(newSeqId: Long, force: Boolean) {
        // Since && binds tighter than ||, force alone triggers a fetch; without force a fetch
        // needs a newer seq id while this client is known to be a receiver.
        if (newSeqId > statusSeqId && hasAuthority == false || force) {
            updateGroupInteractiveStatus(
                    onResult = {
                        if (isInteractive()) {
                            it.status?.let { statusInfo ->
                                if (checkSyncLegoStatus(statusInfo, false)) {
                                    updateStatusSeqId(statusInfo.seq_id, "check_update")
                                }
                            }
                        }
                        updateSeqId(it.seqId)
                    }
            )
        }
    }

    private fun applyAuthority(visible: Boolean, showToast: Boolean) {
        if (visible) {
            requestAuthority(showToast)
        } else {
            onAuthorityChanged(false)
        }
    }

    /**
     * hasAuthority is set before the status fetch, so isOperator() and checkPermission already
     * pass while the request is in flight. If the fetch fails, authority goes back to false and
     * the page is told it is a receiver.
     */
    private fun requestAuthority(showToast: Boolean) {
        hasAuthority = true
        updateGroupInteractiveStatus(
                onResult = {
                    if (isInteractive()) {
                        it.status?.let { statusInfo ->
                            if (checkSyncLegoStatus(statusInfo, false)) {
                                updateStatusSeqId(statusInfo.seq_id, "authority")
                            }
                        }
                    }
                    updateSeqId(it.seqId)
                    onAuthorityChanged(true)
                },
                onError = {
                    QuizLogger.e("$tag#tryRecoveryStatusWhenAuthority auth getStatus failed", it)
                    if (showToast) {
                        // The message is shown only when showToast is true, that is, for changes
                        // raised directly by visibility, not replayed from syncState.
                        InteractiveMonitorHolder.monitor?.show("授权失败")
                    }
                    onAuthorityChanged(false)
                }
        )
    }

    /**
     * Records the role and tells the page it is the sender or the receiver; this is the only place
     * hasAuthority turns false.
     */
    private fun onAuthorityChanged(hasAuthority: Boolean) {
        this.hasAuthority = hasAuthority
        webView?.let {
            try {
                val role = if (hasAuthority) "sender" else "receiver"
                val message = JSONObject()
                message.put("role", role)
                LegoWebEvents.sendEvent("lego.onRoleChange", message, it)
                QuizLogger.i("$tag#onAuthorityChanged hasAuth:$hasAuthority, message=$message")
            } catch (throwable: Throwable) {
                QuizLogger.e("$tag#onAuthorityChanged error, hasAuth=$hasAuthority")
            }
        }
    }

    abstract val eventFilter: (GroupInteractiveEvent) -> Boolean

    override fun isLocked(): Boolean {
        return false
    }

    override fun isAnswerable(): Boolean {
        return true
    }

    override fun isOperator(): Boolean {
        return hasAuthority == true
    }

    /**
     * Only the COCOS and LEGO_V2 modes can sync; any other mode makes checkPermission and the
     * status fetch fail.
     */
    private fun getSyncDataType(): SyncDataType? {
        return when (getQuizMode()) {
            LegoQuizMode.COCOS -> SyncDataType.SyncDataTypeCocos
            LegoQuizMode.LEGO_V2-> SyncDataType.SyncDataTypeInteractive
            else -> null
        }
    }

    private var seqId: Long = 0

    private fun updateSeqId(seqId: Long?) {
        // Never goes down and treats null as 0. Example: stored 50 with an incoming 30 keeps 50,
        // while an incoming 60 sets 60.
        this.seqId = maxOf(seqId ?: 0, this.seqId)
        QuizLogger.i("$tag#updateSeqId seqId:$seqId")
    }

    /**
     * Highest seq id of a status applied or sent; it is compared against pushed statuses to drop
     * stale ones.
     */
    var statusSeqId: Long = 0
        private set

    private fun updateStatusSeqId(seqId: Long?, from: String) {
        this.statusSeqId = maxOf(seqId ?: 0, statusSeqId)
        QuizLogger.i("$tag#updateStatusSeqId seqId:$seqId, from=${from}")
    }

    private fun updateGroupInteractiveStatus(
        onResult: (GroupInteractiveStatus) -> Unit,
        onError: ((Throwable?) -> Unit)? = null
    ) {
        // Both early failures call onError with null, so callers must accept a missing Throwable.
        val dataType = getSyncDataType() ?: run {
            onError?.invoke(null)
            QuizLogger.e("$tag#updateGroupInteractiveStatus fail: syncDataType null")
            return
        }
        val stemContext = stemLoader
        val basicGroupStatusSingle = stemContext?.getStatus(dataType)
        if (basicGroupStatusSingle == null) {
            onError?.invoke(null)
            QuizLogger.e("$tag#updateGroupInteractiveStatus fail: result null")
            return
        }
        // Results are handled on the main thread, so onResult and onError may touch the page
        // directly.
        basicGroupStatusSingle.ioToMainSingle().subscribe(Consumer {
            onResult(it)
            QuizLogger.i("$tag#updateGroupInteractiveStatus success, $it")
        }, Consumer {
            onError?.invoke(it)
            QuizLogger.e("$tag#updateGroupInteractiveStatus fail: error", it)
        })
    }

    // 本地seqId为0时以NTP时间为起点
    private fun nextSeqId(): Long {
        // The returned value is not stored. Example: seqId 41 gives 42, and seqId 0 gives the NTP
        // time plus 1.
        var timeId = seqId
        if (timeId == 0L) {
            timeId = NtpClock.now()
        }
        ++timeId
        return timeId
    }

    /**
     * True only when operatorId equals the current user id; a null operatorId is never equal to it
     * unless the provider returns null.
     */
    fun isInteractiveOperator(operatorId: String?): Boolean {
        val userId = ClassroomConfig2.instance.accountInfo.userIdProvider()
        return operatorId == userId
    }

    override fun release() {
        // Releasing only tells the listener that the quiz stopped; the bridge itself is detached
        // by unbindWebView.
        webView?.quizListener?.onQuizStop()
    }
}
