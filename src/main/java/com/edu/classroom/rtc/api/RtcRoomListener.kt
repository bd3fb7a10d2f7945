package com.edu.classroom.rtc.api

import com.edu.classroom.compat.IClassroomOnerEngineHandler

/**
 * 单个Room的事件合集
 */
interface RtcRoomListener {

    /**
     * 加入房间
     */
    fun onRoomConnected()

    /**
     * 离开房间
     */
    fun onRoomDisconnected()

    /**
     * 连接状态改变
     */
    fun onConnectionStateChanged(roomId: String, state: Int, reason: Int) {}

    /**
     * 发现新流
     */
    fun onStreamAdded(roomId: String, streamId: String?) {}

    /**
     * 流更新了即流的发布设置有所改变
     */
    fun onStreamUpdated(roomId: String, streamId: String)

    /**
     * 流被删除
     */
    fun onStreamRemoved(roomId: String, streamId: String)


    /**
     * 网络状态发生改变
     */
    fun onNetworkQuality(roomId: String, uplink: Int, downlink: Int) {}

    /**
     * 收到音视频的统计更新事件
     */
    fun onRemoteEvent(roomId: String, statsInfo: IClassroomOnerEngineHandler.RtcStatsInfo?) {}
}
