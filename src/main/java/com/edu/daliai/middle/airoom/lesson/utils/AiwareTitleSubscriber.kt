/*
 * Handles aiware title bus messages: logs each one to the channel service, then passes its text to
 * the callback.
 */
package com.edu.daliai.middle.airoom.lesson.utils

import com.edu.daliai.middle.airoom.core.channel.CommunicationServiceProvider
import com.edu.daliai.middle.airoom.core.util.TextMessage
import com.edu.daliai.middle.common.bsframework.util.BusMsgObserver
import org.json.JSONObject

class AiwareTitleSubscriber(private val callback: (title: String) -> Unit) : BusMsgObserver<TextMessage>() {

    override fun handleMsg(msg: TextMessage) {
        CommunicationServiceProvider.getChannelService().logAction(
            "bus_aiware_title",
            JSONObject(mapOf("info" to msg.getText())))
        // Null text becomes an empty string, so the callback always receives a non-null title.
        callback.invoke(msg.getText().orEmpty())
    }
}
