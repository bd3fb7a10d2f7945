/*
 * Single app-wide entry point for the signaling channel, forwarding every call to one private
 * ChannelManagerInternal. Call init first, since startChannel and stopChannel throw
 * IllegalStateException before it.
 */
package com.edu.classroom.channel

import android.app.Application

object ChannelManagerAgent {
    /**
     * Created once with the object, so all callers share the same listeners, pollers and channels.
     */
    private val internalManager = ChannelManagerInternal()

    fun init(application: Application) {
        internalManager.init(application)
    }
    /**
     * 注册信令接收
     */
    fun addListener(listener: ChannelListener) {
        internalManager.addListener(listener)
    }

    fun removeListener(listener: ChannelListener) {
        internalManager.removeListener(listener)
    }
    /**
     * 开启请求信令
     */
    fun startChannel(channelRequestInfo: ChannelRequestInfo) {
        internalManager.startChannel(channelRequestInfo)
    }
    /**
     * 暂停请求信令
     */
    fun pauseChannel() {
        internalManager.pauseChannel()
    }
    /**
     * 停止请求信令
     */
    fun stopChannel() {
        internalManager.stopChannel()
    }
}
