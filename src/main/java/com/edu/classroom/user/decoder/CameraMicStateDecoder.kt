/*
 * Decodes a channel message's protobuf payload into a camera-or-microphone state change through
 * the generated ADAPTER. Any exception during decoding is logged and turned into null, so callers
 * of decode must handle a null result.
 */
package com.edu.classroom.user.decoder

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import com.edu.classroom.user.api.UserInfoLogger
import edu.drariza.common.UserCameraOrMicrophoneStateChange
import javax.inject.Inject

internal class CameraMicStateDecoder @Inject constructor() : MessageDecoder<UserCameraOrMicrophoneStateChange> {
    override fun decode(message: ChannelMessage2): UserCameraOrMicrophoneStateChange? = decodeCameraState(message)

    fun decodeCameraState(message: ChannelMessage2): UserCameraOrMicrophoneStateChange? = kotlin.runCatching {
        UserCameraOrMicrophoneStateChange.ADAPTER.decode(message.payloadPb)
    }.onFailure {
        UserInfoLogger.e("fsm decode error", it)
    }.getOrNull()
}
