/*
 * Handles kick-out toast bus messages: logs each one under "bus_kickOut" to the channel service,
 * then passes the message text unchanged to the callback.
 */
package com.edu.daliai.middle.airoom.lesson.utils

import com.edu.daliai.middle.airoom.core.channel.CommunicationServiceProvider
import com.edu.daliai.middle.airoom.core.util.ToastMessage
import com.edu.daliai.middle.common.bsframework.util.BusMsgObserver
import org.json.JSONObject

class KickOutSubscriber(private val callback: (title: String) -> Unit) : BusMsgObserver<ToastMessage>() {

    override fun handleMsg(msg: ToastMessage) {
        CommunicationServiceProvider.getChannelService().logAction(
            "bus_kickOut",
            JSONObject(mapOf("info" to msg.getText())))
        // Logging happens first, so the action is recorded even if the callback throws.
        callback.invoke(msg.getText())
    }
}
