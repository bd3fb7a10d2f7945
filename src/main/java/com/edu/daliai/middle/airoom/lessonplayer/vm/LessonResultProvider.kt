package com.edu.daliai.middle.airoom.lessonplayer.vm

import com.edu.daliai.middle.airoom.core.ComponentHolder
import com.edu.daliai.middle.airoom.core.ComponentRegistry
import com.edu.daliai.middle.airoom.lessonplayer.model.ReportNodeResponse
import com.edu.daliai.middle.common.student.InteractionResult

interface LessonResultProvider : ComponentRegistry {
    val interactionResultsMap: Map<String, InteractionResult>
    fun fetchReportNode(breakPointId: String): ReportNodeResponse?
    /**
     * callback maps a node id to its ComponentHolder; results are the answers already reported for
     * this room and aiware.
     */
    fun reportResults(callback: (String) -> ComponentHolder?, model: LessonModel, roomId: String, aiwareId: String, results: List<InteractionResult>?)
}
