/*
 * Loads lesson details for homework from the homework entry endpoint, in place of the parent's
 * source. The entry response is converted into the AiwareDetailResponse that LessonVM works with.
 * Before returning, the method logs a monitoring event listing the ids of the route nodes.
 */
package com.edu.daliai.middle.airoom.lessonplayer.homework

import android.app.Application
import com.edu.daliai.middle.airoom.lessonplayer.AiwareDetailResponse
import com.edu.daliai.middle.airoom.lessonplayer.api.ILessonNetAPI
import com.edu.daliai.middle.airoom.lessonplayer.model.EntryHomeworkResponse
import com.edu.daliai.middle.airoom.lessonplayer.monitor_log.MonitorLogConfig
import com.edu.daliai.middle.airoom.lessonplayer.toAiwareDetailResponse
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonVM
import com.edu.daliai.middle.common.bsframework.util.retry
import com.edu.daliai.middle.common.tools.log.Logger2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class HomeworkLessonVM(application: Application) : LessonVM(application){
    companion object{
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    override suspend fun getAiwareDetailResponse(
        roomId: String,
        aiWareId: String
    ): AiwareDetailResponse {
        val patchResult = PatchProxy.proxy(
                arrayOf(roomId, aiWareId),
                this,
                quickRedirect,
                false,
                26014
            )
        if (patchResult.isSupported) return patchResult.result as AiwareDetailResponse
        // The network call is wrapped in retry(2). If retry ends by throwing, the conversion, the
        // monitoring event and the return below are all skipped.
        val entryResponse: EntryHomeworkResponse = retry(2) {
                ILessonNetAPI.get().homeworkEnter(roomId, aiWareId).await()
            }
        Logger2.debug("zx-homework-debug", "entry-pack-route: ${entryResponse.aiware_detail.stu_route_list}")
        Logger2.debug("zx-homework-debug", "entry-pack-results: ${entryResponse.interaction_result.interaction_results}")
        val resp = entryResponse.toAiwareDetailResponse()
        // The event is logged only after a successful entry call and conversion, and it is built
        // from the converted response, not the raw one.
        MonitorLogConfig.provider.logAction(
            "api_enter_request_success", JSONObject()
                .put(
                    "route_nodes_id", StringBuilder().apply{ append("[");
                        // Builds a bracketed, comma-separated list of ids, with a null id written
                        // as empty. For ids a, null, c the result is [a,,c]; an empty route gives
                        // [].
                        resp.aiware_detail.stu_route_list.forEachIndexed { index, studentRoute ->
                            append(studentRoute.node_id?:"")
                            // A comma follows every element except the last, so the list never
                            // ends with a trailing comma.
                            if(index<resp.aiware_detail.stu_route_list.size-1) append(",")
                        }
                    }.append("]").toString()
                )
        )
        return resp
    }
}
