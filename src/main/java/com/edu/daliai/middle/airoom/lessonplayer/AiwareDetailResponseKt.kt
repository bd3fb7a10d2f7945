/*
 * Adapts both entry responses to the shared AiwareDetailResponse by passing their fields
 * positionally, in constructor order.
 */
package com.edu.daliai.middle.airoom.lessonplayer

import com.edu.daliai.middle.airoom.lessonplayer.model.EntryAiwarePartResponse
import com.edu.daliai.middle.airoom.lessonplayer.model.EntryHomeworkResponse

fun EntryAiwarePartResponse.toAiwareDetailResponse() = AiwareDetailResponse(
    err_no, err_tips, aiware_detail,
    interaction_result, student_aiware_breakpoint, force_update, extra
)

/**
 * Homework responses carry no breakpoint, so studentAiwareBreakpoint is always null here.
 */
fun EntryHomeworkResponse.toAiwareDetailResponse() = AiwareDetailResponse(
    err_no,
    err_tips,
    aiware_detail,
    interaction_result,
    null,
    force_update,
    extra
)
