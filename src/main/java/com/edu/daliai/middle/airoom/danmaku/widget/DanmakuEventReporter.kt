package com.edu.daliai.middle.airoom.danmaku.widget

import com.edu.daliai.middle.common.DanmakuContentSourceType
import com.edu.daliai.middle.common.student.DanmakuDetail

/**
 * What the danmaku panel needs from its component: the play position, sending and event reports.
 */
interface DanmakuEventReporter {
    /**
     * 当前播放位置（毫秒）
     */
    fun getPlayPosition(): Int

    /**
     * 发送弹幕
     */
    fun sendDanmaku(danmakuDetail: DanmakuDetail, sourceType: DanmakuContentSourceType)

    /**
     * 事件上报
     */
    fun onEvent(event: String, map: Map<String, Any>?)
}
