/*
 * Sets up the quiz web controller for Lego V2 pages. It owns one JS bridge module labelled
 * "Quiz_Lego_V2" and reports the Lego2 cache type and the LEGO_V2 quiz mode. It also supplies
 * filters that decide which group interactive events and status updates reach the controller.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import com.edu.classroom.base.gecko.GeckoCacheConfigType
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeGuard
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoJsBridgeModule
import edu.drariza.page.GroupInteractiveEvent
import edu.drariza.page.GroupInteractiveStatusInfo
import edu.drariza.page.SyncDataType

class LegoV2QuizController : QuizWebController("lego_v2") {

    /**
     * Created once with this controller, so every getJsBridge call returns the same module.
     */
    private val bridge: JsBridgeGuard = LegoJsBridgeModule(this, "Quiz_Lego_V2")

    override fun getJsBridge(): JsBridgeGuard = bridge

    /**
     * An event passes only when its sync type is interactive and isInteractiveOperator returns
     * false for its operator_id.
     */
    override val eventFilter: (GroupInteractiveEvent) -> Boolean = { event ->
        event.sync_data_type == SyncDataType.SyncDataTypeInteractive && !isInteractiveOperator(event.operator_id)
    }

    // Status updates pass only when newer than the last handled sequence id
    override val statusFilter: (GroupInteractiveStatusInfo) -> Boolean = { info ->
        info.sync_data_type == SyncDataType.SyncDataTypeInteractive
            && info.seq_id > statusSeqId
            && !isInteractiveOperator(info.operator_id)
    }

    override fun getCacheConfigType(): GeckoCacheConfigType {
        return GeckoCacheConfigType.Lego2
    }

    override fun getQuizMode(): LegoQuizMode {
        return LegoQuizMode.LEGO_V2
    }
}
