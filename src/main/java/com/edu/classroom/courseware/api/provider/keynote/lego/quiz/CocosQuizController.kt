/*
 * Drives a Cocos quiz page in a WebView. It accepts only Cocos-typed group interactive events and
 * status updates that do not come from the interactive operator. It supplies the base controller
 * with a Cocos JS bridge, the COCOS quiz mode and the courseware cache duration from settings.
 * Stem control modes are forwarded to the page as a lego.onStemControl event.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import android.os.Bundle
import com.edu.classroom.base.settings.SettingsManager
import com.edu.classroom.courseware.api.provider.QuizLogger
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoWebEvents
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeGuard
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoJsBridgeModule
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoStemControlMode
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoStemControlModes
import edu.drariza.page.GroupInteractiveEvent
import edu.drariza.page.GroupInteractiveStatusInfo
import edu.drariza.page.SyncDataType
import org.json.JSONObject

/**
 * Cocos 题型控制器：仅处理 SyncDataTypeCocos 的互动事件与状态。
 */
class CocosQuizController : QuizWebController("cocos") {

    /**
     * One bridge instance is created with the controller, and getJsBridge returns that same
     * instance on every call.
     */
    private val bridge: JsBridgeGuard = LegoJsBridgeModule(this, "Quiz_Cocos")

    override val eventFilter: (GroupInteractiveEvent) -> Boolean = { event ->
        event.sync_data_type == SyncDataType.SyncDataTypeCocos && !isInteractiveOperator(event.operator_id)
    }

    /**
     * A status is dropped unless its seq_id is strictly greater than statusSeqId, so a repeated or
     * older status is ignored, for example seq 5 when statusSeqId is already 5.
     */
    override val statusFilter: (GroupInteractiveStatusInfo) -> Boolean = { info ->
        info.sync_data_type == SyncDataType.SyncDataTypeCocos && info.seq_id > statusSeqId && !isInteractiveOperator(info.operator_id)
    }

    override fun getJsBridge(): JsBridgeGuard = bridge

    override fun getQuizMode(): LegoQuizMode = LegoQuizMode.COCOS

    override fun getCacheDuration(): Long = SettingsManager.get().coursewareSettings().cacheDuration()

    override fun setStemControlMode(mode: LegoStemControlMode) {
        // With no WebView attached, the mode is not sent and nothing is logged.
        val webView = webView ?: return
        val value = LegoStemControlModes.toValue(mode)
        // Any failure while building or sending the event is logged together with the mode and is
        // not rethrown.
        try {
            val obj = JSONObject()
            obj.put("type", value)
            LegoWebEvents.sendEvent("lego.onStemControl", obj, webView)
            QuizLogger.i("$tag onPlayStem finish", Bundle().apply { putString("mode", value) })
        } catch (e: Throwable) {
            QuizLogger.e("$tag onPlayStem error", e, Bundle().apply { putString("mode", value) })
        }
    }
}
