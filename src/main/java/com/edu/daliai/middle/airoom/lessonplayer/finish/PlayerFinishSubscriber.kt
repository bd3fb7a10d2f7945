/*
 * Receives FinishEvent messages from the bus. For each one, it logs a "bus_player_finish" action
 * through the channel service and then passes the event's reason to the callback supplied at
 * construction.
 */
package com.edu.daliai.middle.airoom.lessonplayer.finish

import com.bytedance.eai.monitor.MonitorActionLogger
import com.edu.daliai.middle.airoom.core.channel.CommunicationServiceProvider
import com.edu.daliai.middle.airoom.core.service.FinishReason
import com.edu.daliai.middle.airoom.core.util.FinishEvent
import com.edu.daliai.middle.common.bsframework.util.BusMsgObserver
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 监听播放器结束消息, 记录后把结束原因交给 func
 */
class PlayerFinishSubscriber(private val func: (FinishReason) -> Unit) : BusMsgObserver<FinishEvent>() {

    override fun handleMsg(t: FinishEvent) {
        if (PatchProxy.proxy(arrayOf<Any>(t), this, changeQuickRedirect, false, 25947).isSupported) {
            return
        }
        // The cast throws if the channel service is not a MonitorActionLogger, and func then never
        // runs for that event.
        val channelService = CommunicationServiceProvider.getChannelService() as MonitorActionLogger
        channelService.logAction("bus_player_finish")
        // The callback runs only after the action is logged, on whatever thread delivered the
        // message.
        func(t.reason)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
