/*
 * Decodes gesture banner channel messages from their protobuf payload into GestureBannerInfo,
 * logging the failure and returning null when the bytes cannot be parsed.
 */
package com.edu.classroom.gesture.di

import com.edu.classroom.channel.message.model.ChannelMessage2
import com.edu.classroom.gesture.api.GestureLog
import com.edu.classroom.message.MessageDecoder
import edu.drariza.gesture.GestureBannerInfo
import javax.inject.Inject

class GestureBannerHandler @Inject constructor() : MessageDecoder<GestureBannerInfo> {

    override fun decode(message: ChannelMessage2): GestureBannerInfo? {
        // Every Throwable is caught, so a malformed payload never reaches the caller of decode.
        return try {
            GestureBannerInfo.ADAPTER.decode(message.payloadPb)
        } catch (throwable: Throwable) {
            GestureLog.e("GestureStatistics decode error", throwable)
            null
        }
    }
}
