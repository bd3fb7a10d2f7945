/*
 * Receives each message a general poll hands on, one call per message.
 */
package com.edu.classroom.channel.channel.transport

import com.edu.classroom.channel.message.model.ChannelMessage2

interface GeneralPollCallback {
    fun onGeneralMessageReceived(classroomMessage: ChannelMessage2)
}
