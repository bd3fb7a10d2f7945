/*
 * Parses the payloadPb bytes of a channel message into PlayerData, returning null when parsing
 * fails.
 */
package com.edu.classroom.classvideo.decoder

import com.bytedance.common.utility.Logger
import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.message.MessageDecoder
import edu.drariza.classvideo.PlayerData
import javax.inject.Inject

class PlayerMessageDecoder @Inject constructor() : MessageDecoder<PlayerData> {
    override fun decode(message: ChannelMessage2): PlayerData? {
        return decodePlayerData(message)
    }

    fun decodePlayerData(message: ChannelMessage2): PlayerData? {
        var data: PlayerData? = null
        try {
            data = PlayerData.ADAPTER.decode(message.payloadPb)
        } catch (e: Throwable) {
            Logger.e("class_video", "player decode error", e)
        }
        return data
    }
}
