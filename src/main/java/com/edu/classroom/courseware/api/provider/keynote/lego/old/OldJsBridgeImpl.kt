/*
 * Each annotated method is called by the page's JavaScript under the bridge name in its
 * annotation. Each forwards the call to the handler when there is one and answers through the
 * bridge context's callback. pageLoad, dataLoad and pageSwipe also log the call under logTag.
 * pageActive is set by pageLoad and pageSwipe and cleared by reset, and it answers both isReady
 * and isEnabled of JsBridgeGuard; dataLoad, quizSubmit and sendLog leave it unchanged.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.old

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeGuard
import org.json.JSONObject

/** The bridge module of the first lego version's pages, handing their calls to its handler. */
class OldJsBridgeImpl(
    private val handler: OldJsBridgeHandler?,
    private val moduleName: String
) : JsBridgeGuard {

    /**
     * The module name in the tag tells apart the logs of bridges built with different module
     * names.
     */
    private val logTag = "OldJsBridgeImpl_$moduleName"
    private var pageActive = false

    @BridgeMethod(a = "classroom.pageLoad", b = "public")
    fun pageLoad(@BridgeContext bridgeContext: c) {
        pageActive = true
        CourseWareLogger.i("$logTag pageLoad")
        handler?.onPageReady()
        bridgeContext.callback(BridgeResult.a.a(null as JSONObject?))
    }

    @BridgeMethod(a = "lego.dataLoad", b = "public")
    fun dataLoad(
        @BridgeContext bridgeContext: c,
        @BridgeParam(a = "status") status: String
    ) {
        CourseWareLogger.i("$logTag dataLoad status:$status")
        handler?.onStatus(status)
        bridgeContext.callback(BridgeResult.a.a(null as JSONObject?))
    }

    @BridgeMethod(a = "lego.pageSwipe", b = "public")
    fun pageSwipe(
        @BridgeContext bridgeContext: c,
        @BridgeParam(a = "page_index") pageIndex: Int,
        @BridgeParam(a = "status") status: String,
        @BridgeParam(a = "type") type: String
    ) {
        pageActive = true
        CourseWareLogger.i("$logTag pageSwipe pageIndex:$pageIndex status:$status type:$type")
        handler?.onSwipeStatus(pageIndex, status, type)
        bridgeContext.callback(BridgeResult.a.a(null as JSONObject?))
    }

    @BridgeMethod(a = "lego.quizSubmit", b = "public")
    fun quizSubmit(
        @BridgeContext bridgeContext: c,
        @BridgeParam(a = "data") data: String
    ) {
        try {
            // data arrives as a JSON string. When Gson gives null, the handler is skipped, yet the
            // page gets the same callback as for a submitted answer.
            val result = GsonHolder.gson.fromJson(data, LegoAnswerResult::class.java)
            if (result != null) handler?.submitAnswer(result)
            bridgeContext.callback(BridgeResult.a.a(null as JSONObject?))
        } catch (e: Throwable) {
            CourseWareLogger.e("$logTag quizSubmit fail", e)
            bridgeContext.callback(BridgeResult.a.a(null as String?))
        }
    }

    @BridgeMethod(a = "classroom.sendLog", b = "public")
    fun sendLog(
        @BridgeContext bridgeContext: c,
        @BridgeParam(a = "event") event: String,
        @BridgeParam(a = "params") params: JSONObject?
    ) {
        handler?.onQuizEvent(event, params)
        bridgeContext.callback(BridgeResult.a.a(null as JSONObject?))
    }

    /** True once the page has loaded or swiped. */
    override fun isReady(): Boolean = pageActive

    override fun isEnabled(): Boolean = pageActive

    /**
     * Only a later pageLoad or pageSwipe makes the bridge ready again.
     */
    override fun reset() {
        pageActive = false
        CourseWareLogger.i("$logTag reset")
    }
}
