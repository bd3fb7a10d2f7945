/*
 * Decodes a channel message's protobuf payload into UpdateEquipmentTips; on failure it logs the
 * error through CourseWareLogger and returns null, so callers see a bad payload as no message.
 */
package com.edu.classroom.courseware.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.courseware.api.provider.CourseWareLogger
import com.edu.classroom.message.MessageDecoder
import edu.drariza.common.UpdateEquipmentTips
import javax.inject.Inject

class UpdateEquipmentTipsDecoder @Inject constructor() : MessageDecoder<UpdateEquipmentTips> {

    override fun decode(message: ChannelMessage2): UpdateEquipmentTips? =
        try {
            UpdateEquipmentTips.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            CourseWareLogger.e("StudentHandsUpTipDecoder decode error", e)
            null
        }
}
