/*
 * Decodes a channel message's payload into a ClearHandUpTips, and logs and returns null when
 * decoding throws.
 */
package com.edu.classroom.tools.handup.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.user.api.UserInfoLogger
import edu.drariza.handup.ClearHandUpTips
import javax.inject.Inject

class StudentHandsUpTipDecoder @Inject constructor() : MessageDecoder<ClearHandUpTips> {

    override fun decode(message: ChannelMessage2): ClearHandUpTips? {
        try {
            // Any Throwable from decoding is caught, so callers get a null result, not an
            // exception.
            return ClearHandUpTips.ADAPTER.decode(message.payloadPb)
        } catch (t: Throwable) {
            UserInfoLogger.e("StudentHandsUpTipDecoder decode error", t)
        }
        return null
    }
}
