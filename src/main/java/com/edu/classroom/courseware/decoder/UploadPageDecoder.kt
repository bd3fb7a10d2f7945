/*
 * Decodes a channel message's protobuf payload into an UploadPage, returning null instead of
 * throwing when decoding fails.
 */
package com.edu.classroom.courseware.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import edu.drariza.page.UploadPage
import javax.inject.Inject

class UploadPageDecoder @Inject constructor() : MessageDecoder<UploadPage> {

    override fun decode(message: ChannelMessage2): UploadPage? =
        runCatching {
            UploadPage.ADAPTER.decode(message.payloadPb)
        }.getOrNull()
}
