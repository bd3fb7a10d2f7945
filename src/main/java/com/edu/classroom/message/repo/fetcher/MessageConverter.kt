/*
 * Converts a stored message entity into a new ClassroomMessage, copying id, type, payload, send
 * time and the room id as a Long.
 */
package com.edu.classroom.message.repo.fetcher

import com.edu.classroom.channel.message.model.ClassroomMessage
import com.edu.classroom.message.repo.db.entity.MessageEntity

fun MessageEntity.toClassroomMessage(): ClassroomMessage {
    val message = ClassroomMessage()

    message.msgId = id
    message.msgType = type
    message.payload = payload
    message.roomId = roomId.toLong()
    message.sendTimestamp = sendTimestamp
    return message
}
