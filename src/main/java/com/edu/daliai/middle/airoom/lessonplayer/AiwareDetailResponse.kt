package com.edu.daliai.middle.airoom.lessonplayer

import com.edu.daliai.middle.common.ResponseExtra
import com.edu.daliai.middle.common.student.GetInteractionResult
import com.edu.daliai.middle.common.student.GetStudentAiwareBreakpoint
import com.edu.daliai.middle.common.student.LearnAiwareDetail

/**
 * @param errNo 错误码
 * @param err_tips 错误描述
 * @param aiware_detail 内容信息
 * @param interactionResult 互动响应结构体
 * @param studentAiwareBreakpoint 课件断点信息
 * @param extra 额外信息
 */
class AiwareDetailResponse(
    private val errNo: Int,
    private val err_tips: String,
    val aiware_detail: LearnAiwareDetail,
    val interactionResult: GetInteractionResult?,
    val studentAiwareBreakpoint: GetStudentAiwareBreakpoint?,
    val forceUpdate: Boolean,
    private val extra: ResponseExtra?,
)
