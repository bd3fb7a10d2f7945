/*
 * Implements the channel service by forwarding each call to one of two singletons. Configuration,
 * type switching, start and stop go to ChannelController, and watcher registration goes to
 * MessageDispatcher. The class keeps no state of its own, so any required order, such as
 * configuring before starting, is up to ChannelController.
 */
package com.edu.daliai.middle.channel

import com.edu.daliai.middle.airoom.core.channel.ChannelType
import com.edu.daliai.middle.airoom.core.channel.IChannelService
import com.edu.daliai.middle.airoom.core.channel.watcher.MsgWatcher

import unnamed.ChannelController
import unnamed.MessageDispatcher

class ChannelServiceImpl : IChannelService {
    override fun config(map: Map<String, Any>) {
        ChannelController.init(map)
    }

    override fun switchChannelType(type: ChannelType) {
        ChannelController.setChannelType(type)
    }

    override fun startChannel() {
        ChannelController.open()
    }

    override fun stopChannel() {
        ChannelController.close()
    }

    override fun registerMsgWatcher(
        msgType: String,
        retClass: Class<out Any>,
        watcher: MsgWatcher
    ) {
        MessageDispatcher.register(msgType, retClass, watcher)
    }

    override fun unregisterMsgWatcher(msgType: String) {
        MessageDispatcher.unregister(msgType)
    }
}
