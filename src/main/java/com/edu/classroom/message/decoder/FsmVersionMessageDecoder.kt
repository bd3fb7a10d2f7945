/*
 * Decodes a channel message's payload bytes into a FsmVersion through its protobuf ADAPTER, and
 * yields null rather than an exception when the bytes do not parse.
 */
package com.edu.classroom.message.decoder

import com.edu.classroom.channel.message.MessageLog
import com.edu.classroom.channel.message.model.ChannelMessage
import com.edu.classroom.message.MessageDecoder
import edu.drariza.common.FsmVersion
import javax.inject.Inject

/**
 * [FsmVersion] 数据解码器.
 */
class FsmVersionMessageDecoder @Inject constructor() : MessageDecoder<FsmVersion> {
    override fun decode(message: ChannelMessage): FsmVersion? {
        // runCatching catches any Throwable, including one from reading payloadPb, and onFailure
        // logs it before getOrNull returns null.
        return kotlin.runCatching { FsmVersion.ADAPTER.decode(message.payloadPb) }
                .onFailure { MessageLog.e("fsmVersion decode error", it) }
                .getOrNull()
    }
}
