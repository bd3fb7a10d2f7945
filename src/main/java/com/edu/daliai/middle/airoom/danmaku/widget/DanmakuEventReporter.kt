package com.edu.daliai.middle.airoom.danmaku.widget

import com.edu.daliai.middle.common.DanmakuContentSourceType
import com.edu.daliai.middle.common.student.DanmakuDetail

/**
 * Reporting hook that implementations fill in for events and sent danmaku details.
 */
interface DanmakuEventReporter {
    /**
     * 事件上报
     */
    fun reportEvent(event: String, params: Map<String, Any>)

    /**
     * 上报弹幕信息
     */
    fun reportDanmaku(detail: DanmakuDetail, sourceType: DanmakuContentSourceType)

    /**
     * 上报类型
     */
    val reportType: Int
}
