/*
 * Decodes a channel message's protobuf payload into a CapturePhoto, returning null instead of
 * throwing when decoding fails.
 */
package com.edu.classroom.courseware.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import edu.drariza.page.CapturePhoto
import javax.inject.Inject

class CapturePhotoDecoder @Inject constructor() : MessageDecoder<CapturePhoto> {

    override fun decode(message: ChannelMessage2): CapturePhoto? =
        runCatching {
            CapturePhoto.ADAPTER.decode(message.payloadPb)
        }.getOrNull()
}
