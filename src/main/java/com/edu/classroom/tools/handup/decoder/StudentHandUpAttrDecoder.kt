/*
 * Decodes a channel message's payload into a UserHandUpAttr, and logs and returns null when
 * decoding throws.
 */
package com.edu.classroom.tools.handup.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.user.api.UserInfoLogger
import edu.drariza.common.UserHandUpAttr
import javax.inject.Inject

class StudentHandUpAttrDecoder @Inject constructor() : MessageDecoder<UserHandUpAttr> {

    override fun decode(message: ChannelMessage2): UserHandUpAttr? {
        try {
            // Because Throwable is caught, any decode failure gives null instead of reaching the
            // caller.
            return UserHandUpAttr.ADAPTER.decode(message.payloadPb)
        } catch (t: Throwable) {
            UserInfoLogger.e("StudentHandUpAttrDecoder decode error", t)
        }
        return null
    }
}
