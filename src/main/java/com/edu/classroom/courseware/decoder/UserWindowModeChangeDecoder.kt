/*
 * Decodes a channel message's protobuf payload into a UserWindowModeChange; a decoding failure is
 * logged through CourseWareLogger and turned into a null result rather than thrown.
 */
package com.edu.classroom.courseware.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.message.MessageDecoder
import edu.drariza.common.UserWindowModeChange
import javax.inject.Inject

class UserWindowModeChangeDecoder @Inject constructor() : MessageDecoder<UserWindowModeChange> {

    override fun decode(message: ChannelMessage2): UserWindowModeChange? {
        return try {
            UserWindowModeChange.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            CourseWareLogger.e("StudentHandsUpTipDecoder decode error", e)
            null
        }
    }
}
