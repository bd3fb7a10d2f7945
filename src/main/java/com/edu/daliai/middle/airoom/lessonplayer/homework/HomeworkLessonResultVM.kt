/*
 * Adapts the lesson result view model for homework. Before each node report goes to the parent,
 * reportNode rebuilds the request as a homework report. It then stores a local InteractionResult
 * in interactionResultsMap, keyed by the answered node, and awaits super.reportNode. The local
 * record is written before the network call, so it stays even if that call throws.
 */
package com.edu.daliai.middle.airoom.lessonplayer.homework

import android.app.Application
import com.edu.daliai.middle.airoom.lessonplayer.model.ReportNodeRequest
import com.edu.daliai.middle.airoom.lessonplayer.model.ReportNodeResponse
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonResultVM
import com.edu.daliai.middle.common.NodeType
import com.edu.daliai.middle.common.QuestionDifficulty
import com.edu.daliai.middle.common.StudentReportType
import com.edu.daliai.middle.common.student.InteractionResult
import com.edu.daliai.middle.common.tools.log.Logger2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class HomeworkLessonResultVM(application: Application):LessonResultVM(application){
    companion object{
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
    override suspend fun reportNode(request: ReportNodeRequest): ReportNodeResponse {
        val patchResult = PatchProxy.proxy(
                arrayOf(request),
                this,
                quickRedirect,
                false,
                26011
            )
        if (patchResult.isSupported) return patchResult.result as ReportNodeResponse
        // The rebuilt request keeps the original's other fields and sets the external type to
        // homework. Its room id is set to the same room_id the request already carried.
        val newNode = request.newBuilder().setExternalType(StudentReportType.StudentReportTypeHomework).setRoomId(request.room_id)
                .build()
        Logger2.debug("zx-homework-HomeworkLessonResultVM", "invokeNodeReport-node: $newNode")
        //这里本地记录一下答题记录
        buildInteractionResult(request).let {
            // If current_node_id is null, the !! throws before any report is sent. A later report
            // for the same node replaces the earlier entry.
            interactionResultsMap[request.current_node_id!!] = it
        }
        val resp = super.reportNode(newNode)
        Logger2.debug("zx-homework-debug", "invokeNodeReport-resp: $resp")
        return  resp
    }
    private fun buildInteractionResult(request: ReportNodeRequest): InteractionResult {
        val patchResult = PatchProxy.proxy(
                arrayOf(request),
                this,
                quickRedirect,
                false,
                26012
            )
        if (patchResult.isSupported) return patchResult.result as InteractionResult
        // The arguments are positional. The node type is always NodeTypeComponent and the
        // difficulty is always unknown. The item id is taken from answer_node, so it is null when
        // answer_node is null.
        return InteractionResult(
                request.room_id,
                request.aiware_id,
                request.current_node_id,
                NodeType.NodeTypeComponent,
                request.answer_node,
                "",
                request.used_time,
                1,
                request.answer_node?.item_id,
                QuestionDifficulty.QuestionDifficultyUnknown,
                request.add_time_cnt
            )
    }
}
