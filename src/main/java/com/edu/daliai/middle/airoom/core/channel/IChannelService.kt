package com.edu.daliai.middle.airoom.core.channel

import com.bytedance.news.common.service.manager.IService
import com.edu.daliai.middle.airoom.core.channel.watcher.MsgWatcher

/**
 * 教室服务通道接口，管理channel的各种状态
 */
interface IChannelService : IService {

    //start channel
    fun startChannel()

    //switch channel type
    fun switchChannelType(type: ChannelType)

    //stop channel
    fun stopChannel()

    //配置参数
    fun config(params: Map<String,Any>)

    //注册消息监听者
    fun registerMsgWatcher(msgType: String,clazz: Class<*> , watcher: MsgWatcher)

    //注销消息监听者
    fun unregisterMsgWatcher(msgType: String)
}
