package com.edu.classroom.doodle.view

/**
 * 统计上报类
 **/

interface DoodleStatReporter {
    /**
     * 状态上报
     */
    fun reportStatus(
        identifyType: IdentityType,
        status: String
    )

    /**
     *  详细信息上报
     */
    fun reportDetail(
        identifyType: IdentityType,
        loginId: String,
        boardId: String,
        pageId: Int,
        strokeId: Int,
        operationId: Int,
        distance: Long
    )
}
