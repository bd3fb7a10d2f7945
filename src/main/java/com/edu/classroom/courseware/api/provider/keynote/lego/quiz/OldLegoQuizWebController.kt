/*
 * Drives a Lego V1 quiz page by sending JSON messages named "app.onInteractive" through
 * LegoWebEvents to the bound view. Bridge callbacks such as onSwipeStatus, submitAnswer and
 * onQuizEvent are passed on to the view and its quizListener. Page, swipe and force state are kept
 * between calls, so a submit request sets the force flag that the next submitAnswer reports, and a
 * successful swipe sets the page index used by media control. refresh returns this state to its
 * start values. Every outgoing message is skipped while no view is bound.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import com.bytedance.common.utility.Logger
import com.edu.classroom.base.gecko.GeckoCacheConfigType
import com.edu.classroom.courseware.api.interactive.InteractiveEventMessageType
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebEvents
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebPageType
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeGuard
import com.edu.classroom.courseware.api.provider.keynote.lego.old.OldJsBridgeHandler
import com.edu.classroom.courseware.api.provider.keynote.lego.old.OldJsBridgeImpl
import org.json.JSONArray
import org.json.JSONObject

/**
 * Lego V1 quiz controller, talking to the page through the old JS bridge.
 */
class OldLegoQuizWebController: BaseQuizLego(), OldJsBridgeHandler {
    /**
     * Set by requestSubmit and passed on by the next submitAnswer, so a submission carries the
     * mode of the last submit request.
     */
    private var isForce = false

    /**
     * Public bridge instance, returned by getJsBridge and reset by refresh.
     */
    val oldJsBridge = OldJsBridgeImpl(this, "Quiz_Lego_V1")

    /**
     * Index of the last swipe that reported "success". It is -1 before any such swipe and after
     * refresh, and it is sent as page_index in media control messages.
     */
    private var swipeIndex = -1

    /**
     * Last index given to showIndex while a view was bound, reset to -1 by refresh.
     */
    private var pageIndex = -1

    override fun getJsBridge(): JsBridgeGuard = oldJsBridge

    override fun bindWebView(webView: BaseLegoQuizView) {
        super.bindWebView(webView)
        com.bytedance.sdk.bridge.js.b_2.a.a("app.onInteractive", "public")
        com.bytedance.sdk.bridge.js.b_2.a.a(oldJsBridge, webView)
    }

    override fun unbindWebView(webView: BaseLegoQuizView) {
        super.unbindWebView(webView)
        com.bytedance.sdk.bridge.js.b_2.a.b(oldJsBridge, webView)
    }

    override fun onPageReady() {
        webView?.onLegoPageLoad()
    }

    /**
     * Flags are encoded as 1 or 0. For example, index 3 with clearState true, loaded false and
     * enabled true sends
     * {"type":"page_index","data":{"index":3,"clear_state":1,"has_indication":0,"should_recover":1}};
     * type is not used.
     */
    override fun showIndex(index: Int, clearState: Boolean, type: LegoWebPageType?) {
        webView?.let {
            pageIndex = index
            try {
                val msg = JSONObject()
                msg.put("type", "page_index")

                val data = JSONObject()
                data.put("index", index)
                data.put("clear_state", if (clearState) 1 else 0)
                data.put("has_indication", if (loaded) 1 else 0)
                data.put("should_recover", if (enabled) 1 else 0)

                // enabled has already been copied into should_recover, so in interactive mode
                // later showIndex calls send 0 until enabled is set again, as refresh does.
                if (isInteractive()) {
                    enabled = false
                }

                msg.put("data", data)
                LegoWebEvents.sendEvent("app.onInteractive", msg, it)
                CourseWareLogger.i("$TAG jumpDynamicKeynoteToPage showIndex index $index, msg=$msg")
            } catch (e: Exception) {
                CourseWareLogger.e("$TAG jumpDynamicKeynoteToPage error index $index", e)
            }

        }
    }

    override fun isLocked(): Boolean {
        return false
    }

    override fun isAnswerable(): Boolean {
        return true
    }

    /**
     * Status sync, JSON messages, status and event callbacks are accepted and ignored by this
     * controller.
     */
    override fun syncStatus(status: String, type: LegoSyncType) {

    }

    override fun handleJsonMessage(data: JSONObject) {

    }

    override fun onStatus(status: String) {

    }

    override fun onEvent(type: InteractiveEventMessageType, msg: Any) {

    }

    /**
     * loaded is cleared on every swipe report, whatever the status. swipeIndex changes only on
     * "success", and the view is told in all cases.
     */
    override fun onSwipeStatus(index: Int, status: String, type: String) {
        loaded = false
        if (status == "success") {
            swipeIndex = index
            CourseWareLogger.d("coursebridge onDynamicPageSwipeStatus index:$index status:$status")
        }
        webView?.onLegoSwipeStatus(index, status, type)
    }

    /**
     * loseConnection is always false here; isForce is the value stored by the last requestSubmit,
     * or false if there was none.
     */
    override fun submitAnswer(userAnswers: LegoAnswerResult) {
        webView?.quizListener?.onAnswerSubmit(false, isForce, userAnswers)
    }

    override fun onQuizEvent(event: String, data: JSONObject?) {
        webView?.quizListener?.onQuizEvent(event, data)
    }

    /**
     * Returns indexes, bridge state and the recovery flag to their start values, so the next
     * showIndex asks the page to recover.
     */
    override fun refresh() {
        swipeIndex = -1
        pageIndex = -1
        oldJsBridge.reset()
        enabled = true
    }

    /**
     * isForce is stored only when a view is bound. For example, isForce true with indexList [0, 2]
     * sends {"type":"submit","data":{"type":"force","pages":[{"page_index":0},{"page_index":2}]}};
     * an empty list sends an empty pages array.
     */
    override fun requestSubmit(isForce: Boolean, indexList: List<Int>) {
        webView?.let {
            this.isForce = isForce
            Logger.d(TAG, "requestSubmit isForce:$isForce indexList:$indexList")
            val data = JSONObject()
            data.put("type", if (isForce) "force" else "unforce")
            val pages = JSONArray()
            indexList.forEach { index ->
                pages.put(JSONObject(mapOf("page_index" to index)))
            }
            data.put("pages", pages)
            val msg = JSONObject()
            msg.put("type", "submit")
            msg.put("data", data)
            LegoWebEvents.sendEvent("app.onInteractive", msg, it)
        }
    }

    /**
     * Stops media on swipeIndex, which is -1 before any successful swipe. Exceptions are caught
     * and dropped.
     */
    override fun stopMediaPlayer() {
        webView?.let { it ->
            try {
                val msg = JSONObject()
                msg.put("type", "media_control")
                val data = JSONObject()
                // data is attached before it is filled, and the later puts still show up because
                // msg holds the same JSONObject.
                msg.put("data", data)
                data.put("page_index", swipeIndex)
                data.put("type", "stop")
                LegoWebEvents.sendEvent("app.onInteractive", msg, it)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A true isPlay sends "resume" and false sends "pause", both for swipeIndex.
     */
    override fun playMediaPlayer(isPlay: Boolean) {
        webView?.let { it ->
            try {
                val msg = JSONObject()
                msg.put("type", "media_control")
                val data = JSONObject()
                msg.put("data", data)
                data.put("page_index", swipeIndex)
                if (isPlay) {
                    data.put("type", "resume")
                } else {
                    data.put("type", "pause")
                }
                LegoWebEvents.sendEvent("app.onInteractive", msg, it)
            } catch (e: Exception) {
            }
        }
    }

    override fun getCacheConfigType(): GeckoCacheConfigType {
        return GeckoCacheConfigType.Lego1
    }

    override fun getQuizMode(): LegoQuizMode {
        return LegoQuizMode.LEGO_V1
    }

    companion object {
        private const val TAG = "OldLegoQuizWebController"
    }

}
