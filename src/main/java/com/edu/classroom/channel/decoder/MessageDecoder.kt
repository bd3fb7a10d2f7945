/*
 * Decoder contract for messages and poll responses; format reports the wire format name, "json"
 * unless overridden, as ProtobufDecoder does with "protobuf".
 */
package com.edu.classroom.channel.decoder

import com.bytedance.retrofit2.c.g
import com.edu.classroom.channel.message.model.ClassroomMessage
import com.edu.classroom.channel.net.model.PollResponse
import java.io.IOException

interface MessageDecoder {

    val format: String
        get() {
            return "json"
        }

    fun decode(bytes: ByteArray): ClassroomMessage

    @Throws(IOException::class)
    fun decodeResponse(response: g): PollResponse
}
