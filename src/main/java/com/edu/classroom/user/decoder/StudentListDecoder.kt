/*
 * Decodes a channel message's protobuf payload into StudentListChannelData through its generated
 * ADAPTER. A decoding failure is logged as an fsm decode error and yields null instead of
 * throwing.
 */
package com.edu.classroom.user.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.user.api.UserInfoLogger
import edu.drariza.student.list.StudentListChannelData
import javax.inject.Inject

internal class StudentListDecoder @Inject constructor() : MessageDecoder<StudentListChannelData> {
    override fun decode(message: ChannelMessage2): StudentListChannelData? = decodeStudentList(message)

    fun decodeStudentList(message: ChannelMessage2): StudentListChannelData? = kotlin.runCatching {
        StudentListChannelData.ADAPTER.decode(message.payloadPb)
    }.onFailure {
        UserInfoLogger.e("fsm decode error", it)
    }.getOrNull()
}
