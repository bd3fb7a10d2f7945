package com.edu.classroom.channel

import com.edu.classroom.channel.message.model.ChannelMessage2

/**
 * 信令频道 监听器
 */
interface ChannelListener {
    /**
     * 连接状态改变
     */
    fun onConnectStateChanged(state: Int)

    /**
     * 收到信令
     */
    fun onMessageReceived(message :ChannelMessage2)
}
