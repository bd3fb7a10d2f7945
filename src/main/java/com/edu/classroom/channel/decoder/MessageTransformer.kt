/*
 * Copies every field of a wire ChannelMessage into a new ClassroomMessage, renaming snake_case
 * fields to camelCase.
 */
package com.edu.classroom.channel.decoder

import com.edu.classroom.channel.message.model.ClassroomMessage
import edu.drariza.channel.ChannelMessage

fun ChannelMessage.transform(): ClassroomMessage {
    return ClassroomMessage().also {
        // Both ids go through toLong, and the payload is turned into a ByteArray to fit
        // ClassroomMessage.
        it.msgId = msg_id.toLong()
        it.msgType = msg_type
        it.payload = payload.toByteArray()
        it.roomId = room_id.toLong()
        it.sendTimestamp = send_timestamp
        it.pushType = push_type
        it.receivedUserIdList = received_user_id_list
        it.receivedDeviceIdList = received_device_id_list
        it.encodingType = encoding_type
        it.needAck = need_ack
    }
}
