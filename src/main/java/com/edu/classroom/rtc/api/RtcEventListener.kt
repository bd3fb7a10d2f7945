package com.edu.classroom.rtc.api

import com.edu.classroom.compat.IClassroomOnerEngineHandler

/**
 * 监听多个Room的事件合集
 */
interface RtcEventListener {
    /**
     * Receives hand detection results reported by the engine handler.
     */
    fun onEngineEvent(detectInfo: IClassroomOnerEngineHandler.HandDetectResultInfo)

    /**
     * RTC接口连接状态
     * @param [connected]  true: 已与Server连接成功；false: 与Server连接断开
     */
    fun onConnectionChanged(connected: Boolean)
}
