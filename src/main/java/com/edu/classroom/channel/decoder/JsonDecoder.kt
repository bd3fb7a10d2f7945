/*
 * Decodes JSON with the shared Gson instance: single messages from UTF-8 bytes, poll responses
 * from the stream that p_() returns.
 */
package com.edu.classroom.channel.decoder

import com.bytedance.retrofit2.c.g
import com.edu.classroom.base.utils.GsonHolder
import com.edu.classroom.channel.message.model.ClassroomMessage
import com.edu.classroom.channel.net.model.PollResponse
import com.google.gson.stream.JsonReader
import java.io.IOException
import java.io.InputStreamReader

class JsonDecoder : MessageDecoder {

    override fun decode(bytes: ByteArray): ClassroomMessage {
        return GsonHolder.gson.fromJson(bytes.toString(kotlin.text.Charsets.UTF_8), ClassroomMessage::class.java)
    }

    @Throws(IOException::class)
    override fun decodeResponse(response: g): PollResponse {
        // Parses straight from the stream via JsonReader instead of building a string first.
        return GsonHolder.gson.fromJson(JsonReader(InputStreamReader(response.p_())), PollResponse::class.java)
    }
}
