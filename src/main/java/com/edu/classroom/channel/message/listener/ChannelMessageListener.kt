package com.edu.classroom.channel.message.listener

import com.edu.classroom.channel.message.model.ChannelMessage2

/** Where the message router hands on each message it lets through. */
interface ChannelMessageListener {
    fun onRouterMessageReceived(classroomMessage: ChannelMessage2)
}
