/*
 * Receives decoded frontier messages, and the STATE_ codes that PriorityChannelManager defines.
 */
package com.edu.classroom.channel.channel

import com.edu.classroom.channel.message.model.ChannelMessage2

interface PriorityChannelCallback {
    fun onPriorityMessageReceived(classroomMessage: ChannelMessage2)

    fun onPriorityConnectStateReceived(state: Int)
}
